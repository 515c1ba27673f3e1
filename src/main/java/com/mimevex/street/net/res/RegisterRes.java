package com.mimevex.street.net.res;

/**
 * 注册返回，应用只看成功与否
 */
public class RegisterRes {
}
