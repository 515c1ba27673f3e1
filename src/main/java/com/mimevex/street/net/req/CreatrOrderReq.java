/*
 * Order request carrying the payment method, the chosen product's id, name and price, and the
 * coordinate and logistics strings, all set once in the constructor.
 */
package com.mimevex.street.net.req;

/**
 * 创建订单，payType 0 支付宝 1 微信
 */
public class CreatrOrderReq {
    private int payType;
    private String productId;
    private String productName;
    /**
     * A double, so the value the caller passes, for example 9.9, is sent as is with no rounding
     * here.
     */
    private double price;
    private String coordinate;
    private String logistics;

    public CreatrOrderReq(int payType, String productId, String productName, double price, String coordinate, String logistics) {
        this.payType = payType;
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.coordinate = coordinate;
        this.logistics = logistics;
    }
}
