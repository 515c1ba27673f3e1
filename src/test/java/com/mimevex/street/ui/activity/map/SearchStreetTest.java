package com.mimevex.street.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimevex.street.R;
import com.mimevex.street.testing.Backend;
import com.mimevex.street.testing.SignUp;
import com.mimevex.street.ui.activity.setting.PayActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchStreetTest.Page.class)
public class SearchStreetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** As in a real WebView, a javascript: url runs in the page and does not replace it. */
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        @Implementation
        protected void loadUrl(String url) {
            if (!url.startsWith("javascript:")) {
                super.loadUrl(url);
            }
        }
    }

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    private static View search(Activity search, String words) {
        RecyclerView list = search.findViewById(R.id.rv_search);
        View none = search.findViewById(R.id.iv_search_nodata);
        list.setVisibility(View.GONE);
        none.setVisibility(View.GONE);
        ((EditText) search.findViewById(R.id.ed_find)).setText(words);
        search.findViewById(R.id.tv_find).performClick();
        Backend.await(() -> list.getVisibility() == View.VISIBLE || none.getVisibility() == View.VISIBLE);
        return list.getChildAt(0);
    }

    @Test
    public void findPlaceOpensStreetViewOnTrial() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity main = Backend.startApp();
        main.findViewById(R.id.rb_main_location).performClick();
        main.findViewById(R.id.tv_find).performClick();
        Backend.clickInDialog(R.id.tv_comfirm);
        SignUp.as("17700005501");
        main.findViewById(R.id.tv_find).performClick();
        SearchActivity search = Backend.follow(SearchActivity.class);
        assertEquals("北京市", search.getIntent().getStringExtra("city"));

        View place = search(search, "故宫");
        assertEquals("故宫博物院", ((TextView) place.findViewById(R.id.tv_search_city)).getText().toString());
        place.performClick();
        BaiduSreetActivity street = Backend.follow(BaiduSreetActivity.class);
        assertEquals("免费体验中", ShadowToast.getTextOfLatestToast());
        ViewGroup parent = street.findViewById(R.id.webview);
        Backend.await(() -> parent.getChildCount() > 0);
        String url = shadowOf((WebView) parent.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://map.baidu.com/mobile/webapp/index/streetview/"));
        assertTrue(url, url.endsWith("&pid=09002200121902041540011001A"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        shadowOf(street).receiveResult(pay, Activity.RESULT_CANCELED, null);
        assertTrue(street.isFinishing());
    }

    @Test
    public void emptyOrUnknownSearchAndPlaceWithoutStreetView() {
        Intent intent = new Intent(app, SearchActivity.class).putExtra("city", "北京市");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        search.findViewById(R.id.tv_find).performClick();
        assertEquals("请输入地点", ShadowToast.getTextOfLatestToast());
        search(search, "外滩");
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_search_nodata).getVisibility());

        View greatWall = search(search, "长城");
        greatWall.performClick();
        BaiduSreetActivity street = Backend.follow(BaiduSreetActivity.class);
        Backend.await(street::isFinishing);
        assertEquals("地点暂无街景", ShadowToast.getTextOfLatestToast());

        // Baidu's services unreachable: the search shows no result, the street page closes
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            search(search, "故宫");
            assertEquals(View.VISIBLE, search.findViewById(R.id.iv_search_nodata).getVisibility());
            greatWall.performClick();
            Backend.await(Backend.follow(BaiduSreetActivity.class)::isFinishing);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
