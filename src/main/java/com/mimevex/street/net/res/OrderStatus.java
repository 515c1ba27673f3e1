/*
 * Order status reply: status is an int inside order, and an absent status keeps int's default of
 * 0, which is none of the listed states.
 */
package com.mimevex.street.net.res;

/**
 * 订单状态 1等待买家付款 2买家已付款 3交易已退款 4交易已关闭
 */
public class OrderStatus {
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
