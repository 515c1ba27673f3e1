package com.mimevex.street.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.mimevex.street.R;
import com.mimevex.street.testing.Backend;
import com.mimevex.street.testing.Places;
import com.mimevex.street.testing.SignUp;
import com.mimevex.street.ui.activity.map.GoogleSreetActivity;
import com.mimevex.street.ui.activity.setting.PayActivity;
import com.mimevex.street.utils.LatngUtil;
import com.mimevex.street.utils.SPUtils;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Places.class)
public class HomeMapTest {
    private static final String GOOGLE = "file:///android_asset/web/panorama/google.html?";
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity main;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    private View home() {
        main = Backend.startApp();
        main.findViewById(R.id.rb_main_location).performClick();
        Backend.await(() -> true);
        return main.findViewById(R.id.bmapView);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        Backend.await(() -> true);
    }

    @Test
    public void zoomLocateAndSatelliteMoveTheMap() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Places.at(39.9163, 116.3972, "北京市", "北京市");
        BaiduMap map = ((MapView) home()).getMap();
        assertStatus(map, 39.9163, 116.3972, 17f);
        click(R.id.iv_add);
        assertStatus(map, 39.9163, 116.3972, 18f);
        click(R.id.iv_sub);
        click(R.id.iv_sub);
        assertStatus(map, 39.9163, 116.3972, 16f);
        click(R.id.iv_location);
        assertStatus(map, 39.9163, 116.3972, 17f);
        click(R.id.iv_map_type);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        click(R.id.iv_map_type);
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    @Test
    public void withoutPermissionAsksThenSendsToSettings() {
        BaiduMap map = ((MapView) home()).getMap();
        Dialog ask = Backend.dialogWith(R.id.dialog_prompt);
        assertEquals("使用软件定位功能需要开启定位权限，否则该功能无法使用",
                ((TextView) ask.findViewById(R.id.dialog_prompt)).getText().toString());
        ask.findViewById(R.id.tv_ok).performClick();
        Backend.await(() -> true);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限申请", shadowOf(settings).getTitle().toString());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
        // a map control asks again; granted then, the dialog's button locates
        click(R.id.iv_add);
        ask = Backend.dialogWith(R.id.dialog_prompt);
        assertTrue(ask.isShowing());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Places.at(31.2457, 121.4966, "上海市", "上海市");
        ask.findViewById(R.id.tv_ok).performClick();
        Backend.await(() -> true);
        assertStatus(map, 31.2457, 121.4966, 17f);
    }

    @Test
    public void googleModeAfterLoginFollowsTheMap() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BaiduMap map = ((MapView) home()).getMap();
        View search = main.findViewById(R.id.search_card);
        View googleMode = main.findViewById(R.id.iv_google_mode);
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.GONE, googleMode.getVisibility());
        click(R.id.tv_find);
        Backend.clickInDialog(R.id.tv_comfirm);
        SignUp.as("17700005401");
        Backend.await(() -> googleMode.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search.getVisibility());

        click(R.id.iv_google_mode);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cv_home_google).getVisibility());
        WebView web = main.findViewById(R.id.webview);
        assertEquals(GOOGLE + "longitude=-73.984398&latitude=40.761271", shadowOf(web).getLastLoadedUrl());
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(48.858692, 2.294383)).build()));
        Backend.await(() -> true);
        assertEquals(GOOGLE + "longitude=2.294383&latitude=48.858692", shadowOf(web).getLastLoadedUrl());
        click(R.id.iv_into_google);
        assertEquals(PayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // located in a free city, the same button opens Google street view at the map centre
        Places.at(30.2592, 120.1552, "浙江省", "杭州市");
        click(R.id.iv_location);
        Backend.await(() -> (boolean) SPUtils.getParam("is_city_free", false));
        click(R.id.iv_into_google);
        GoogleSreetActivity street = Backend.follow(GoogleSreetActivity.class);
        assertEquals("全球街景", ((TextView) street.findViewById(R.id.title)).getText().toString());
        assertEquals(GOOGLE + "longitude=120.155200&latitude=30.259200",
                shadowOf((WebView) street.findViewById(R.id.webview)).getLastLoadedUrl());
        street.findViewById(R.id.iv_back).performClick();
        assertTrue(street.isFinishing());
    }

    @Test
    public void googleUrlOnlyFromAppPagesAndDistance() {
        String fallback = GOOGLE + "longitude=2.000000&latitude=1.000000&server=cdn.zarchiver.cn";
        SPUtils.setParam("googleUrl", "https://example.com/?%f,%f");
        assertEquals(fallback, HomeFragment.buildGoogleUrl(2, 1));
        SPUtils.setParam("googleUrl", "file:///android_asset/../../data/x?%f,%f");
        assertEquals(fallback, HomeFragment.buildGoogleUrl(2, 1));
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);   // a comma decimal separator stays out of the url
        try {
            assertEquals(fallback, HomeFragment.buildGoogleUrl(2, 1));
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(1679, LatngUtil.getDistance(116.403414, 39.924091, 116.404, 39.909), 5);
    }

    private static void assertStatus(BaiduMap map, double lat, double lng, float zoom) {
        MapStatus s = map.getMapStatus();
        assertEquals(lat, s.target.latitude, 1e-6);
        assertEquals(lng, s.target.longitude, 1e-6);
        assertEquals(zoom, s.zoom, 0f);
    }
}
