/*
 * Request body that adds one address string to BaseReq; the address is set once in the
 * constructor.
 */
package com.mimevex.street.net.req;

import com.mimevex.street.net.BaseReq;

/**
 * 查询定位城市是否收费，address 为 省+市
 */
public class CityFreeReq extends BaseReq {
    private String address;

    public CityFreeReq(String address) {
        this.address = address;
    }
}
