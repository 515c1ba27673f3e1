/*
 * Provides static accessors over values kept in shared preferences through SPUtils. Plain settings
 * such as help text, user name or the read-protocol flag are read directly with a fallback
 * default. Payment, customer-service and VIP answers come from the cached "logininfo" JSON, which
 * each call parses again into a LoginRes with Gson and reads from its user config, map or product
 * feature. Any missing login info yields the negative or default answer. isShowAd combines isVip
 * with the stored "isAd" flag.
 */
package com.mimevex.street;

import android.text.TextUtils;

import com.mimevex.street.net.res.LoginRes;
import com.mimevex.street.utils.SPUtils;
import com.google.gson.Gson;

import java.util.Map;
import java.util.Objects;

/**
 * 存数据 存入到sp中 并且添加get set
 *
 */
public class APPConfig {


    /**
     * 判断城市开关 是否是收费的
     *
     * @return
     */
    public static boolean isToll() {
        // A free-city flag overrides the charge setting, so nothing is parsed when it is true.
        boolean is_city_free = (boolean) SPUtils.getParam("is_city_free", false);
        if (is_city_free) {
            return false;
        }
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config == null) {
                return false;
            }
            // Only an isCharge value of exactly 1 means charging; 0, 2 or any other value returns
            // false.
            return config.getIsCharge() == 1;
        }
        return false;

    }

    public static boolean isShowVerification() {
        return (boolean) SPUtils.getParam("isShowVerification", false);
    }

    /**
     * 支付提示
     *
     * @return
     */
    public static String getPayPrompt() {
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(logininfo, LoginRes.class);
            Map<String, String> map = loginRes.getUserVo().getMap();

            // The prompt value is returned as stored, and "0" comes back when there is no login
            // info, no map or no such key.
            if (map != null && map.containsKey("isPayPrompt")) {
                return map.get("isPayPrompt");
            }
        }

        return "0";
    }


    /**
     * 支付宝
     *
     * @return
     */
    public static boolean isShowAlipay() {
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config == null) {
                return false;
            }
            return config.getIsAlipay() == 1;
        }

        return false;
    }

    /**
     * 微信
     *
     * @return
     */
    public static boolean isShowWxPay() {
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config == null) {
                return false;
            }
            return config.getIsWchat() == 1;
        }
        return false;
    }

    /**
     * wxId
     *
     * @return
     */
    public static String getWXpayId() {
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(logininfo)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config == null) {
                return "";
            }
            // The app id is returned as the config holds it, and an empty string comes back only
            // when login info or config is absent.
            return config.getWxAppid();
        }
        return "";
    }

    /**
     * 获取客服qq，没有配置时返回默认值
     *
     * @return
     */
    public static String getQQ() {
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        String kfqq = "service@example.com";
        if (!TextUtils.isEmpty(logininfo)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config == null) {
                return kfqq;
            }
            kfqq = config.getKfqq();

            // An empty value or the value "100000000" counts as not configured and is replaced by
            // the default contact.
            if (TextUtils.isEmpty(kfqq) || "100000000".equals(kfqq)) {
                kfqq = "service@example.com";
            }

        }
        return kfqq;
    }

    /**
     * 判断是否是vip
     *
     * @return
     */
    public static boolean isVip() {
        String logininfo = (String) SPUtils.getParam("logininfo", "");

        if (!TextUtils.isEmpty(logininfo)) {
            Gson gson = new Gson();
            LoginRes loginRes = gson.fromJson(logininfo, LoginRes.class);
            LoginRes.UserVoBean.ProductFeatureBean productFeature = loginRes.getUserVo().getProductFeature();
            // Expiry is compared with the current epoch milliseconds and must be strictly later.
            // An expireTime equal to now gives false, and a missing product feature also gives
            // false.
            if (productFeature != null && productFeature.getExpireTime() > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    public static String getHelpRemarks() {
        return (String) SPUtils.getParam("helpremarks", "紧急救助");
    }

    public static String getHelpPhone() {
        return (String) SPUtils.getParam("helpphone", "110");
    }

    public static String getUserName() {
        return (String) SPUtils.getParam("username", "");
    }

    public static String getUserPassword() {
        return (String) SPUtils.getParam("userpassword", "");
    }

    public static String getUserSex() {
        return (String) SPUtils.getParam("usersex", "保密");
    }

    public static String getUserAge() {
        return (String) SPUtils.getParam("userage", "18");
    }

    public static boolean isReadProtocol() {
        return (boolean) SPUtils.getParam("readprotocol", false);
    }

    public static boolean isReadFirstDialog() {
        return (boolean) SPUtils.getParam("first_help", false);
    }

    public static String getToken() {
        return (String) SPUtils.getParam("token", "");
    }

    /**
     * Resets only the stored credentials, save time and protocol flag; token and logininfo keep
     * their values.
     */
    public static void clear() {
        SPUtils.setParam("username", "");
        SPUtils.setParam("userpassword", "");
        SPUtils.setParam("savetime", 0L);
        SPUtils.setParam("readprotocol", false);
    }

    public static boolean isShowAd() {
        // VIP users never see ads, whatever the isAd flag says.
        if (APPConfig.isVip()) {
            return false;
        }
        Object isAd = SPUtils.getParam("isAd", "0");
        // Objects.equals needs the stored value to be the string "1"; an Integer 1 stored under
        // the same key would not match.
        if (Objects.equals(isAd, "1")) {
            return true;
        }
        return false;
    }
}
