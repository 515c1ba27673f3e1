/*
 * Mirrors the place suggestion response: result lists the candidate places, each with name,
 * address, uid and a lat/lng location. status has no getter, and city appears only in toString.
 */
package com.mimevex.street.bean;

import java.util.List;

/**
 * 百度地点输入提示 place/v2/suggestion 返回
 */
public class BaiduStreetSearchBean {
    private int status;
    private List<ResultDTO> result;

    public List<ResultDTO> getResult() {
        return result;
    }

    public static class ResultDTO {
        private String name;
        private String address;
        private String city;
        private String uid;
        private LocationDTO location;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getUid() {
            return uid;
        }

        public LocationDTO getLocation() {
            return location;
        }

        @Override
        public String toString() {
            // Omits location, so two entries with the same text but different coordinates print
            // alike.
            return "ResultDTO{name='" + name + "', address='" + address + "', city='" + city + "', uid='" + uid + "'}";
        }
    }

    public static class LocationDTO {
        /**
         * Plain doubles, so a value that is never set stays 0.0 rather than null.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
