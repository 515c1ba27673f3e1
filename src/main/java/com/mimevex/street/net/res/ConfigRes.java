package com.mimevex.street.net.res;

import java.util.Map;

/**
 * 全局配置 isVerification isCharge googleUrl isAd adAppid adBannerAd adFullAd
 */
public class ConfigRes {
    private Map<String, String> resultMap;

    public Map<String, String> getResultMap() {
        return resultMap;
    }
}
