/*
 * Robolectric tests for the AR and live content: the home tab's lists and city tabs, paging and
 * city switching, the login prompt on taps, and LiveActivity's three tabs with their detail pages.
 * Each test starts the app through Backend and waits with await for asynchronous loads, while
 * settle advances the main looper so queued work runs. Row taps go through holder, which scrolls a
 * row into view so its view holder exists. The counts and names asserted are those Backend serves.
 */
package com.mimevex.street;

import static com.mimevex.street.testing.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mimevex.street.testing.Backend;
import com.mimevex.street.ui.activity.login.LoginActivity;
import com.mimevex.street.ui.activity.map.GoogleSreetActivity;
import com.mimevex.street.ui.activity.map.LiveActivity;
import com.mimevex.street.ui.activity.map.ShowARActivity;
import com.mimevex.street.ui.activity.map.ShowLiveActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The AR/live tab, LiveActivity's three tabs, the panorama and live pages. */
@RunWith(RobolectricTestRunner.class)
public class ArLiveTest {
    /**
     * Started once for the class since both tests share the same Backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void arTabListsPagesCitiesAndOpensSpotsAfterLogin() throws InterruptedException {
        MainActivity main = Backend.startApp();
        RecyclerView live = main.findViewById(R.id.rv_new_ar_live);
        RecyclerView ar = main.findViewById(R.id.rv_ar);
        TabLayout cities = main.findViewById(R.id.tl_home_travel);
        // Home must show three live rows, six city tabs and a first AR page of ten before anything
        // else is checked.
        await(() -> live.getAdapter().getItemCount() == 3 && cities.getTabCount() == 6 && ar.getAdapter().getItemCount() == 10);
        assertEquals("全部", cities.getTabAt(0).getText());
        // scrolling to the end loads page 2 (the last: 15 AR spots in all), then asks no more
        scrollToEnd(ar);
        await(() -> ar.getAdapter().getItemCount() == 15);
        scrollToEnd(ar);
        settle();
        assertEquals(15, ar.getAdapter().getItemCount());
        // a city tab starts again from its page 1; a city left before it answered adds nothing
        cities.getTabAt(2).select();
        cities.getTabAt(1).select();
        await(() -> ar.getAdapter().getItemCount() == 10);
        // The sleep gives the answer for the left tab time to arrive; the count staying 10 shows
        // it was dropped.
        Thread.sleep(500);
        settle();
        assertEquals(10, ar.getAdapter().getItemCount());
        assertEquals("北京故宫", text(ar, 0, R.id.tv_ar_name));

        // logged out: a tap asks to log in; the dialog leads to the login screen
        click(ar, 0, R.id.iv_ar);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_comfirm).performClick();
        // After login the row taps below open pages directly instead of the prompt.
        login("13800138000", "123456");

        click(live, 0, R.id.iv_ar);
        ShowLiveActivity show = Backend.follow(ShowLiveActivity.class);
        assertEquals(text(live, 0, R.id.tv_ar_name), ((TextView) show.findViewById(R.id.title)).getText());
        VideoView video = show.findViewById(R.id.video_view);
        // The video is expected to be playing on open, with no further tap.
        assertTrue(video.isPlaying());
        show.findViewById(R.id.iv_back).performClick();
        assertTrue(show.isFinishing());

        click(ar, 1, R.id.iv_ar);
        ShowARActivity pano = Backend.follow(ShowARActivity.class);
        assertEquals("八达岭长城", ((TextView) pano.findViewById(R.id.title)).getText());
        assertEquals("http://data.taagoo.com/pano/20181204968557.html?startscene=scene_64048&",
                shadowOf((WebView) pano.findViewById(R.id.webview)).getLastLoadedUrl());
        pano.findViewById(R.id.iv_back).performClick();
        assertTrue(pano.isFinishing());
    }

    @Test
    public void seeAllOpensLiveActivityWithItsThreeTabs() {
        MainActivity main = Backend.startApp();
        // The first tap while logged out shows the login prompt; the same tap after login opens
        // LiveActivity.
        main.findViewById(R.id.tv_find_all_live).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Backend.clickInDialog(R.id.tv_comfirm);
        login("13800138000", "123456");
        main.findViewById(R.id.tv_find_all_live).performClick();
        LiveActivity liveActivity = Backend.follow(LiveActivity.class);
        TabLayout tabs = liveActivity.findViewById(R.id.tl_home_travel);
        assertEquals(3, tabs.getTabCount());
        assertEquals("全球景区", tabs.getTabAt(0).getText());
        assertEquals("国内景区", tabs.getTabAt(1).getText());
        assertEquals("景区直播", tabs.getTabAt(2).getText());
        ViewPager pager = liveActivity.findViewById(R.id.vp_home_travel);

        // Tab pages are fragments, so their lists are reached through page.
        RecyclerView google = page(pager, 0).findViewById(R.id.rv_ar);
        await(() -> google.getAdapter().getItemCount() == 10);
        scrollToEnd(google);
        // The second page of this tab adds 3 spots, giving 13.
        await(() -> google.getAdapter().getItemCount() == 13);
        click(google, 12, R.id.iv_ar);
        // Row 12 has no street view, so tapping it only shows a toast and opens nothing.
        assertEquals("地址暂无街景", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {   // back at the top, recycled rows show the first four spots' tip again
            assertEquals(View.VISIBLE, holder(google, i).findViewById(R.id.tv_new_tip).getVisibility());
        }
        click(google, 0, R.id.iv_ar);
        GoogleSreetActivity street = Backend.follow(GoogleSreetActivity.class);
        assertEquals("埃菲尔铁塔", ((TextView) street.findViewById(R.id.title)).getText());

        // Selecting a tab and settling lets the pager create that page's fragment before page
        // looks it up.
        tabs.getTabAt(1).select();
        settle();
        View domestic = page(pager, 1);
        RecyclerView spots = domestic.findViewById(R.id.rv_ar);
        RecyclerView cityGrid = domestic.findViewById(R.id.rv_city);
        // The adapters may not be set yet when the page first appears, hence the null checks.
        await(() -> spots.getAdapter() != null && spots.getAdapter().getItemCount() == 10 && cityGrid.getAdapter() != null);
        scrollToEnd(spots);
        await(() -> spots.getAdapter().getItemCount() == 15);
        settle();
        // City cell 3 replaces the 15 spots with that city's single spot.
        click(cityGrid, 3, R.id.tv_item_city);
        await(() -> spots.getAdapter().getItemCount() == 1);
        assertEquals("杭州西湖", text(spots, 0, R.id.tv_ar_name));

        tabs.getTabAt(2).select();
        settle();
        RecyclerView lives = page(pager, 2).findViewById(R.id.rv_ar);
        await(() -> lives.getAdapter() != null && lives.getAdapter().getItemCount() == 10);
        scrollToEnd(lives);
        // Ten plus a second page of two gives 12.
        await(() -> lives.getAdapter().getItemCount() == 12);
        click(lives, 0, R.id.iv_ar);
        assertEquals("新疆天山天池", ((TextView) Backend.follow(ShowLiveActivity.class).findViewById(R.id.title)).getText());
    }

    /**
     * Finds the page by the tag FragmentPagerAdapter gives its fragments, android:switcher:<pager
     * id>:<position>, in the child manager of the activity's first fragment, so it relies on the
     * pager living inside that fragment.
     */
    private static View page(ViewPager pager, int position) {
        return ((FragmentActivity) pager.getContext()).getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView();
    }

    /**
     * Continues from a tap that has just opened LoginActivity: fills phone and password, taps
     * login, waits until the screen finishes, then checks the success toast.
     */
    private static void login(String phone, String password) {
        LoginActivity login = Backend.follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    private static void scrollToEnd(RecyclerView rv) {
        // Scrolling to the last row is what triggers loading of the next page, and settle lets
        // that request start.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle();
    }

    private static void settle() {
        // Advances the main looper by 100 ms so posted work and queued callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) holder(rv, position).findViewById(id)).getText().toString();
    }

    private static void click(RecyclerView rv, int position, int id) {
        holder(rv, position).findViewById(id).performClick();
    }

    private static View holder(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the row is
        // scrolled into view and laid out first.
        rv.scrollToPosition(position);
        settle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
