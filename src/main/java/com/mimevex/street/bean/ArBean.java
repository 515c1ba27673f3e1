/*
 * Value holder for one local panorama entry, with a display name, a url and an image, all set once
 * in the constructor.
 */
package com.mimevex.street.bean;

/**
 * 本地 AR 全景地址
 */
public class ArBean {
    private String name;
    private String url;
    private String image;

    public ArBean(String name, String url, String image) {
        this.name = name;
        this.url = url;
        this.image = image;
    }
}
