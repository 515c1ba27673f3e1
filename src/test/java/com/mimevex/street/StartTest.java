/*
 * Covers StartActivity's first-run consent: its two links, accepting and declining. It checks what
 * accepting stores from the server config, and that a later launch skips the dialog. It also
 * covers MainActivity's tabs, back handling and rebuild, the new-user dialog's entries, and ad
 * startup until the banner gives up. launch builds StartActivity from the package's launch intent
 * each time. next takes the next recorded activity start from the application's shadow, so each
 * call uses one up and returns null when none is left. count tallies log lines with tag "street"
 * that start with a prefix.
 */
package com.mimevex.street;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.mimevex.street.testing.Backend;
import com.mimevex.street.testing.ServerConfig;
import com.mimevex.street.ui.activity.login.StartActivity;
import com.mimevex.street.ui.activity.map.GoogleSreetActivity;
import com.mimevex.street.ui.activity.map.ShowARActivity;
import com.mimevex.street.ui.activity.map.ShowLiveActivity;
import com.mimevex.street.ui.activity.setting.WebActivity;
import com.mimevex.street.ui.customerview.NewUserDialog;
import com.mimevex.street.utils.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The start, the main tabs, the new-user dialog and the ads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    @Test
    public void firstRunConsentThenConfigAndLaterStartSkipsIt() {
        Activity start = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.xieyi).performClick();
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(0, web.getIntExtra("type", -1));
        consent.findViewById(R.id.yinsi).performClick();
        assertEquals(1, next().getIntExtra("type", -1));
        // The links start WebActivity with types 0 and 1, and until consent is accepted App has no
        // location service.
        assertNull(App.getInstance().locationService);

        // Accepting finishes StartActivity, clears first_enter and creates the location service.
        // The server config's verification flag, city charge, street-view page, ad switch and
        // banner id are stored in SPUtils.
        consent.findViewById(R.id.tv_comfirm).performClick();
        Backend.await(start::isFinishing);
        assertFalse((boolean) SPUtils.getParam("first_enter", true));
        assertNotNull(App.getInstance().locationService);
        assertTrue(APPConfig.isShowVerification());
        assertFalse((boolean) SPUtils.getParam("is_city_free", true));
        assertTrue(((String) SPUtils.getParam("googleUrl", "")).contains("google.html"));
        assertEquals("0", SPUtils.getParam("isAd", ""));
        assertEquals("945012345", SPUtils.getParam("adBannerAd", ""));
        Backend.follow(MainActivity.class);

        // The latest dialog is still the same object after a second launch, which shows no new
        // consent dialog was made; that start goes straight on to MainActivity.
        Dialog before = ShadowDialog.getLatestDialog();
        Activity again = launch();
        assertSame(before, ShadowDialog.getLatestDialog());
        Backend.await(again::isFinishing);
        Backend.follow(MainActivity.class);
    }

    @Test
    public void decliningConsentFinishes() {
        Activity start = launch();
        // Declining finishes without starting anything, and first_enter keeps its default of true,
        // so the next launch shows consent again.
        Backend.clickInDialog(R.id.tv_cancel);
        assertTrue(start.isFinishing());
        assertNull(next());
        assertTrue((boolean) SPUtils.getParam("first_enter", true));
    }

    @Test
    public void mainTabsAndBack() {
        MainActivity main = Backend.startApp();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main_ar)).isChecked());
        assertTrue(main.arFragment.isVisible());
        assertFalse(main.homeFragment.isVisible() || main.mineFragment.isVisible());
        // The first back press leaves the task in front. The second, below, moves the task to the
        // back without finishing the activity.
        main.onBackPressed();
        assertFalse(shadowOf(main).isTaskMovedToBack());

        main.findViewById(R.id.rb_main_wo).performClick();
        // The tab switch commits its fragment change through the looper, so it is idled before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mineFragment.isVisible());
        assertFalse(main.arFragment.isVisible());
        main.findViewById(R.id.rb_main_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.homeFragment.isVisible());
        assertFalse(main.mineFragment.isVisible());
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
        // rebuilt (after a rotation or a restart), it holds each tab once, not the old ones under the new
        MainActivity rebuilt = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(3, rebuilt.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void newUserDialogOpensSpotsAndLive() {
        MainActivity main = Backend.startApp();
        // The first call is idled so the dialog shows. The later calls reuse that dialog object,
        // since the loop keeps the first dialog and its list and sees it close after each click.
        main.showNewUserDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NewUserDialog && dialog.isShowing());
        RecyclerView rv = dialog.findViewById(R.id.rv_new_user);
        String[][] expected = {{ShowARActivity.class.getName(), "北京故宫"}, {ShowARActivity.class.getName(), "八达岭长城"},
                {GoogleSreetActivity.class.getName(), "埃菲尔铁塔"}};
        for (int i = 0; i < expected.length; i++) {
            main.showNewUserDialog();
            // Rows 0 and 1 open ShowARActivity with an http URL. Row 2 opens GoogleSreetActivity
            // with coordinates matched to within 1e-6.
            rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rl_new_user).performClick();
            assertFalse(dialog.isShowing());
            Intent intent = next();
            assertEquals(expected[i][0], intent.getComponent().getClassName());
            assertEquals(expected[i][1], intent.getStringExtra("name"));
            if (i < 2) {
                assertTrue(intent.getStringExtra("url").startsWith("http"));
            } else {
                assertEquals(48.858692, intent.getDoubleExtra("latitude", 0), 1e-6);
                assertEquals(2.293831, intent.getDoubleExtra("longitude", 0), 1e-6);
            }
        }
        main.showNewUserDialog();
        // The dialog's findViewById returns the first view with this id in its tree. That view
        // opens ShowLiveActivity, not row 0's target, so it lies outside the list rows.
        dialog.findViewById(R.id.rl_new_user).performClick();
        Intent live = next();
        assertEquals(ShowLiveActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getStringExtra("url").contains("m3u8"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adsRunAndBannerHidesAfterRetries() throws Exception {
        // isAd is turned on only while the app starts and reads the config. The finally turns it
        // off again even if startApp throws.
        ServerConfig.set("isAd", "1");
        MainActivity main;
        try {
            main = Backend.startApp();
        } finally {
            ServerConfig.set("isAd", "0");
        }
        // The banner load fails four times before rl_ad is hidden, and the ad SDK's init and the
        // full-screen ad's failure are logged once each. Idling afterwards adds no fifth failure,
        // so the retries stop at four.
        Backend.await(() -> count("banner 加载失败") == 4);
        assertEquals(1, count("穿山甲初始化成功"));
        assertEquals(1, count("全屏广告加载失败"));
        assertEquals(View.GONE, main.findViewById(R.id.rl_ad).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, count("banner 加载失败"));
    }

    private static long count(String prefix) {
        return ShadowLog.getLogsForTag("street").stream().filter(l -> l.msg.startsWith(prefix)).count();
    }
}
