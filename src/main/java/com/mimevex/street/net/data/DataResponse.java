/*
 * Adds a typed data field to ApiResponse, where T is the payload type of a given call.
 */
package com.mimevex.street.net.data;

/**
 * 带数据的接口返回 data 字段
 */
public class DataResponse<T> extends ApiResponse {
    T data;

    public T getData() {
        return data;
    }
}
