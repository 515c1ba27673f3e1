/*
 * Paged reply for scenic spots: pageInfo holds one page of StreetBean entries plus hasNextPage.
 * Each StreetBean carries a type, a display name and image, a broadcastUrl whose meaning depends
 * on the type, and coordinates.
 */
package com.mimevex.street.net.res;

import java.util.List;

/**
 * 景区分页列表
 */
public class StreetResponse {
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        private boolean hasNextPage;
        private List<StreetBean> list;

        /**
         * Reports whether another page exists after this one, so a caller paging through results
         * knows when to stop.
         */
        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<StreetBean> getList() {
            return list;
        }

        /**
         * streetType: 百度景区 / 720AR（broadcastUrl 为全景页）、景区直播（broadcastUrl 为直播流）、google（经纬度）
         */
        public static class StreetBean {
            private String name;
            private String streetType;
            private String city;
            private String cityPinyin;
            private String imageUrl;
            private String broadcastUrl;
            private double longitude;
            private double latitude;

            /**
             * Public constructor so that entries can also be built in code, not only read from a
             * reply; longitude comes before latitude in its parameters.
             */
            public StreetBean(String name, String streetType, String city, String cityPinyin, String imageUrl,
                              String broadcastUrl, double longitude, double latitude) {
                this.name = name;
                this.streetType = streetType;
                this.city = city;
                this.cityPinyin = cityPinyin;
                this.imageUrl = imageUrl;
                this.broadcastUrl = broadcastUrl;
                this.longitude = longitude;
                this.latitude = latitude;
            }

            public String getName() {
                return name;
            }

            public String getStreetType() {
                return streetType;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getBroadcastUrl() {
                return broadcastUrl;
            }

            /**
             * Coordinates are doubles, so an entry that has none reads as 0.0, 0.0.
             */
            public double getLongitude() {
                return longitude;
            }

            public double getLatitude() {
                return latitude;
            }
        }
    }
}
