package com.mimevex.street.net.res;

/**
 * 城市天气（getWeatherByCityid，应用中未使用）
 */
public class CityTimpRes {
}
