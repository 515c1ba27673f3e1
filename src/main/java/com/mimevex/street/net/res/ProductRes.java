/*
 * Product list reply: each ListBean gives a product's id, name, description and price; the id,
 * name and price are the same fields that CreatrOrderReq sends.
 */
package com.mimevex.street.net.res;

import java.util.List;

/**
 * 会员商品列表
 */
public class ProductRes {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String productName;
        private String productDesc;
        private double price;

        public String getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public double getPrice() {
            return price;
        }
    }
}
