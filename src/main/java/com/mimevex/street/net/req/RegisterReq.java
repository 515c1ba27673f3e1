/*
 * Registration body filled field by field through setters, so any field left unset stays null;
 * isVerification is a String, not a boolean.
 */
package com.mimevex.street.net.req;

/**
 * 注册，isVerification 为 "1" 时需带短信验证码
 */
public class RegisterReq {
    private String username;
    private String password;
    private String isVerification;
    private String verifyCode;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIsVerification(String isVerification) {
        this.isVerification = isVerification;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
