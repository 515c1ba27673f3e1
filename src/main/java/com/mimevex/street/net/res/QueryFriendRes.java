package com.mimevex.street.net.res;

/**
 * 好友列表（应用中未请求）
 */
public class QueryFriendRes {
}
