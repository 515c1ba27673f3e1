/*
 * Paging request made of a city filter plus pageNum and pageSize, all set once in the constructor.
 */
package com.mimevex.street.net.req;

/**
 * 按城市分页查询 AR 景区，city 为 "全部" 时查全部
 */
public class StreetByCityReq {
    private String city;
    private int pageNum;
    private int pageSize;

    public StreetByCityReq(String city, int pageNum, int pageSize) {
        this.city = city;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
