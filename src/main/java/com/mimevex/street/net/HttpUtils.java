/*
 * Builds one shared OkHttpClient and Retrofit instance in a static initializer, so the timeouts,
 * logging interceptor, Gson conversion and call adapter apply to every service that getService
 * creates.
 */
package com.mimevex.street.net;

import com.mimevex.street.net.data.CommonCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    public static final String BASE_URL = "https://www.street-api.example:8082";
    public static final String API_PREFIX = "/webapi/";

    static Retrofit retrofit;
    /**
     * Milliseconds, used for both the connect and read timeouts, so each gets 10 seconds.
     */
    private static final int DEFAULT_TIMEOUT = 10000;
    static OkHttpClient httpClient;

    static {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);

        httpClientBuilder.interceptors().clear();
        httpClientBuilder.addInterceptor(new HttpInterceptor());
        httpClient = httpClientBuilder.build();

        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(System.getProperty("street.baseUrl", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CommonCallAdapterFactory())
                .build();
    }

    /**
     * Each call builds a new proxy from the shared Retrofit, so callers can keep the result
     * instead of calling again.
     */
    public static <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }
}
