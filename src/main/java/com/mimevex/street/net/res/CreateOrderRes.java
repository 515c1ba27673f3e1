/*
 * Order creation reply: orderVo carries the new order's id and the paymentData string, whose
 * format depends on the pay type.
 */
package com.mimevex.street.net.res;

/**
 * 创建订单返回，paymentData 微信为 JSON（WxPayAppOrderResult），支付宝为订单串
 */
public class CreateOrderRes {
    private OrderVoBean orderVo;

    public OrderVoBean getOrderVo() {
        return orderVo;
    }

    public static class OrderVoBean {
        private String id;
        private String paymentData;

        public String getId() {
            return id;
        }

        public String getPaymentData() {
            return paymentData;
        }
    }
}
