/*
 * City list reply: each CityBean carries one area name, read through getArea.
 */
package com.mimevex.street.net.res;

import java.util.List;

/**
 * AR 景区城市列表，第一项为 "全部"
 */
public class CityResponse {
    private List<CityBean> list;

    public List<CityBean> getList() {
        return list;
    }

    public static class CityBean {
        private String area;

        public String getArea() {
            return area;
        }
    }
}
