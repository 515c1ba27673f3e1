/*
 * Outer envelope of API answers, also built locally by success and fail to report a result without
 * a server reply.
 */
package com.mimevex.street.net.data;

/**
 * 接口返回外层 {"code":200,"message":"..","data":..}，code 200 为成功
 */
public class ApiResponse {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_FAIL = -1;

    /**
     * Package-private so CommonCallAdapterFactory in this package can set code and message on
     * failure objects; an instance never set keeps code 0 and so is not a success.
     */
    int code;
    String message;

    public static ApiResponse success() {
        ApiResponse response = new ApiResponse();
        response.code = CODE_SUCCESS;
        response.message = "success";
        return response;
    }

    public static ApiResponse fail(String message) {
        ApiResponse response = new ApiResponse();
        response.code = CODE_FAIL;
        response.message = message;
        return response;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message='" + message + "'}";
    }
}
