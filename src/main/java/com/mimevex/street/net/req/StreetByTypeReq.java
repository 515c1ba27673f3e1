/*
 * Paging request filtered by streetType instead of city, with the same pageNum and pageSize fields
 * as the city request.
 */
package com.mimevex.street.net.req;

/**
 * 按类型分页查询景区（景区直播、google）
 */
public class StreetByTypeReq {
    private String streetType;
    private int pageNum;
    private int pageSize;

    public StreetByTypeReq(String streetType, int pageNum, int pageSize) {
        this.streetType = streetType;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
