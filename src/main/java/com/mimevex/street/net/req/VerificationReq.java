/*
 * Request body that holds only the mobile number the code is sent to.
 */
package com.mimevex.street.net.req;

/**
 * 发送短信验证码
 */
public class VerificationReq {
    private String mobile;

    public VerificationReq(String mobile) {
        this.mobile = mobile;
    }
}
