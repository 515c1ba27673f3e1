/*
 * Static helpers that read the app's own package data (label, package name, version code and name,
 * and manifest meta-data) through the PackageManager of one shared Context. init must run before
 * any other method, because each of them dereferences that stored context.
 */
package com.mimevex.street.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用信息 名称 包名 版本 以及manifest中的meta-data
 */
public class AppInfoUtils {

    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context rather than the passed one, so the static field does not
        // hold a short-lived caller such as an Activity.
        context = ctx.getApplicationContext();
    }

    /**
     * Returns the meta-data value through String.valueOf, so a numeric entry becomes its decimal
     * text. A missing key, a null meta-data bundle or a failed lookup all give an empty string.
     */
    public static String metadata(String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle != null && bundle.get(name) != null) {
                return String.valueOf(bundle.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Flags 0 asks only for basic package data. A lookup failure is rethrown as
     * IllegalStateException instead of returning null, so the version getters never see a null
     * PackageInfo.
     */
    public static PackageInfo getAppInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppPackage() {
        return context.getPackageName();
    }

    public static int getAppVersionCode() {
        return getAppInfo().versionCode;
    }

    public static String getAppVersionName() {
        return getAppInfo().versionName;
    }
}
