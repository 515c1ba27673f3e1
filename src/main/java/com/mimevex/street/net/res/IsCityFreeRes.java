/*
 * City charge reply: isCharge is a string flag nested inside configAddress, so configAddress must
 * be null-checked before it is read.
 */
package com.mimevex.street.net.res;

/**
 * 城市收费配置，没有该城市的配置时 configAddress 为空
 */
public class IsCityFreeRes {
    private ConfigAddressBean configAddress;

    public ConfigAddressBean getConfigAddress() {
        return configAddress;
    }

    public static class ConfigAddressBean {
        private String isCharge;

        public String getIsCharge() {
            return isCharge;
        }
    }
}
