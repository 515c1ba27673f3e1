package com.mimevex.street.net.res;

/**
 * 发送验证码返回，应用只看成功与否
 */
public class VerificationRes {
}
