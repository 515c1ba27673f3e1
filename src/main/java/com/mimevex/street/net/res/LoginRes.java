/*
 * Login reply nesting a user object with a token, a ConfigBean of int flags and strings, a string
 * map and a product feature with an expiry time. Every class here exposes getters only; nothing in
 * this file sets the fields.
 */
package com.mimevex.street.net.res;

import java.util.Map;

/**
 * 登录返回，存入 sp 的 logininfo
 */
public class LoginRes {
    private UserVoBean userVo;

    public UserVoBean getUserVo() {
        return userVo;
    }

    public static class UserVoBean {
        private String token;
        private ConfigBean config;
        /**
         * Free-form string pairs; it is null when the field was never set, and keys may be absent.
         */
        private Map<String, String> map;
        private ProductFeatureBean productFeature;

        public String getToken() {
            return token;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public Map<String, String> getMap() {
            return map;
        }

        public ProductFeatureBean getProductFeature() {
            return productFeature;
        }

        public static class ConfigBean {
            /**
             * Flags are ints rather than booleans; a field never set stays 0.
             */
            private int isCharge;
            private int isAlipay;
            private int isWchat;
            private String wxAppid;
            private String kfqq;

            public int getIsCharge() {
                return isCharge;
            }

            public int getIsAlipay() {
                return isAlipay;
            }

            public int getIsWchat() {
                return isWchat;
            }

            public String getWxAppid() {
                return wxAppid;
            }

            public String getKfqq() {
                return kfqq;
            }
        }

        /**
         * 会员权益，expireTime 到期时间（毫秒）
         */
        public static class ProductFeatureBean {
            /**
             * A long, so millisecond values beyond int range fit; it stays 0 when never set.
             */
            private long expireTime;

            public long getExpireTime() {
                return expireTime;
            }
        }
    }
}
