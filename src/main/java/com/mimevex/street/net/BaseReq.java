/*
 * Common request fields naming the app, its distribution channels and the device, all filled in as
 * each instance is created from app metadata and android.os.Build.
 */
package com.mimevex.street.net;

import android.os.Build;

import com.mimevex.street.utils.AppInfoUtils;

public class BaseReq {
    public String application = "street";
    public String agencyChannel = AppInfoUtils.metadata("AGENCY_CHANNEL");//代理商渠道
    public String appMarket = AppInfoUtils.metadata("UMENG_CHANNEL");//友盟渠道
    public String appPackage = AppInfoUtils.getAppPackage();
    public String appName = AppInfoUtils.getAppName();
    /**
     * The numeric version code is joined to an empty string so it is sent as text.
     */
    public String appVersion = "" + AppInfoUtils.getAppVersionCode();
    public String appVersionName = AppInfoUtils.getAppInfo().versionName;
    public String deviceName = Build.MODEL;
    public String deviceBrand = Build.BRAND;
    public String deviceManufacturer = Build.MANUFACTURER;
    /**
     * The platform is a fixed string.
     */
    public String devicePlatform = "ANDROID";

}
