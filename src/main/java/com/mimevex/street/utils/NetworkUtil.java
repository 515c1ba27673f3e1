/*
 * Reads the SSID of the current Wi-Fi connection and returns it without quotes, or an empty string
 * whenever it is unavailable.
 */
package com.mimevex.street.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络工具
 */
public class NetworkUtil {

    /**
     * 当前连接的 Wi-Fi 名称（SSID），未连接时返回 ""
     */
    public static String getNetName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            // Android reports an unreadable SSID as UNKNOWN_SSID. That value, the literal "0x" and
            // a null are all treated as not connected.
            if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid) || "0x".equals(ssid)) {
                return "";
            }
            // getSSID wraps a UTF-8 name in double quotes, so "\"Home\"" becomes Home. Every quote
            // character is removed, including any inside the name.
            return ssid.replace("\"", "");
        } catch (SecurityException e) {
            return "";
        }
    }
}
