/*
 * Starts the app's screens from anywhere, using the application context. Each public method builds
 * an explicit Intent with its extras and passes it to start, which adds FLAG_ACTIVITY_NEW_TASK and
 * then launches it.
 */
package com.mimevex.street.utils;

import android.content.Context;
import android.content.Intent;

import com.mimevex.street.App;
import com.mimevex.street.bean.BaiduStreetSearchBean;
import com.mimevex.street.ui.activity.login.LoginActivity;
import com.mimevex.street.ui.activity.map.BaiduSreetActivity;
import com.mimevex.street.ui.activity.setting.WebActivity;

/**
 * 页面跳转
 */
public class JumpUtils {

    private static void start(Intent intent) {
        Context context = App.getContext();
        // Needed because App.getContext() is not passed as an Activity here, and Android rejects
        // starting an Activity from a non-Activity context without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goLogin() {
        start(new Intent(App.getContext(), LoginActivity.class));
    }

    //0 用户协议 1 隐私政策
    public static void goWeb(int type, boolean isShowComfirm) {
        Intent intent = new Intent(App.getContext(), WebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isShowComfirm", isShowComfirm);
        start(intent);
    }

    //搜索结果 进入百度街景
    public static void goSearchAddress(BaiduStreetSearchBean.ResultDTO result) {
        Intent intent = new Intent(App.getContext(), BaiduSreetActivity.class);
        // Only the location's lat and lng and the uid travel to the street view screen, as extras
        // keyed latitude, longitude and uid. The other fields of the search result are not passed.
        intent.putExtra("latitude", result.getLocation().getLat());
        intent.putExtra("longitude", result.getLocation().getLng());
        intent.putExtra("uid", result.getUid());
        start(intent);
    }
}
