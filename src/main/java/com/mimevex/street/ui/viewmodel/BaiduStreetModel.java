/*
 * Backs street-view screens with four background lookups whose results reach observers only
 * through the public LiveData fields. findConfig and isCityFree go through the shared
 * HttpApiService and post its DataResponse as returned. getBaiduStreet and getSearchAddress fetch
 * a caller-supplied URL with a plain OkHttp client; one posts the raw body and the other posts it
 * parsed with Gson. Failures on those URL fetches arrive as an empty string or null rather than as
 * an exception, so observers must treat those values as the error signal.
 */
package com.mimevex.street.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.mimevex.street.AppExecutors;
import com.mimevex.street.base.BaseViewModel;
import com.mimevex.street.bean.BaiduStreetSearchBean;
import com.mimevex.street.net.BaseReq;
import com.mimevex.street.net.HttpApiService;
import com.mimevex.street.net.HttpUtils;
import com.mimevex.street.net.data.DataResponse;
import com.mimevex.street.net.req.CityFreeReq;
import com.mimevex.street.net.res.ConfigRes;
import com.mimevex.street.net.res.IsCityFreeRes;
import com.mimevex.street.utils.LogUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaiduStreetModel extends BaseViewModel {

    /**
     * Seconds, applied separately to each of the connect, read and write phases in getOkHttpClient
     * rather than as one limit for the whole call.
     */
    private static final long TIME_OUT = 40;

    /**
     * Carries the raw response text from getBaiduStreet; an empty string means the request failed,
     * got a non-2xx status, or its body could not be read.
     */
    public final MutableLiveData<String> baiduStreetLiveData = new MutableLiveData<>();
    /**
     * Carries the parsed result of getSearchAddress; null stands for every failure, including an
     * empty body or JSON that Gson cannot map.
     */
    public final MutableLiveData<BaiduStreetSearchBean> searchAddressLiveData = new MutableLiveData<>();

    public final MutableLiveData<DataResponse<IsCityFreeRes>> cityFreeLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<ConfigRes>> configLiveData = new MutableLiveData<>();

    public BaiduStreetModel(Application application) {
        super(application);
    }

    //查询配置
    public void findConfig(){
        AppExecutors.runNetworkIO(()->{
            // The service call runs synchronously on this background thread, so postValue is
            // needed to hand the result to the main thread.
            DataResponse<ConfigRes> apiResponse = HttpUtils.getService(HttpApiService.class).findConfig(new BaseReq());
            configLiveData.postValue(apiResponse);
        });
    }

    //网络请求
    public void getBaiduStreet(String url) {
        LogUtils.d("getBaiduStreet");
        AppExecutors.runNetworkIO(()->{
            OkHttpClient okHttpClient = getOkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .headers(getHeaders())
                    .build();
            // enqueue hands the call to OkHttp's own dispatcher, so the callback methods below run
            // on an OkHttp worker thread and must use postValue, not setValue.
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) { onError(); }

                @Override
                public void onResponse(Call call, Response response) {
                    // try-with-resources closes the response and its body on every path, including
                    // the non-2xx branch that never reads it.
                    try (response) {
                        if (response.isSuccessful()) {
                            // string() reads the whole body into memory and can be consumed only
                            // once per response.
                            String string = response.body().string();
                            LogUtils.d(string);
                            baiduStreetLiveData.postValue(string);
                        } else onError();
                    } catch (Exception e) {
                        onError();
                    }
                }

                private void onError() { baiduStreetLiveData.postValue(""); }
            });
        });
    }

    //网络请求 - 解析接口
    public void getSearchAddress(String url) {
        LogUtils.d("getSearchAddress");
        AppExecutors.runNetworkIO(()->{
            OkHttpClient okHttpClient = getOkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .headers(getHeaders())
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) { onError(); }

                @Override
                public void onResponse(Call call, Response response) {
                    try (response) {
                        if (response.isSuccessful()) {
                            String searchResponse = response.body().string();
                            LogUtils.d(searchResponse);
                            // An empty body skips parsing and posts null, the same value observers
                            // get on failure.
                            if (!TextUtils.isEmpty(searchResponse)){
                                // Malformed JSON makes Gson throw a runtime exception, which the
                                // catch below turns into the same null result.
                                BaiduStreetSearchBean baiduStreetSearchBean = new Gson().fromJson(searchResponse, BaiduStreetSearchBean.class);
                                searchAddressLiveData.postValue(baiduStreetSearchBean);
                            } else searchAddressLiveData.postValue(null);
                        } else onError();
                    } catch (Exception e) {
                        onError();
                    }
                }

                private void onError() { searchAddressLiveData.postValue(null); }
            });
        });
    }

    //获取客户端
    private OkHttpClient getOkHttpClient(){
        // A fresh client is built for each call, so getBaiduStreet and getSearchAddress requests
        // share no connection pool or cache.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        return builder.build();
    }

    //拼装头
    private Headers getHeaders(){
        // Nothing is added, so requests carry only the headers OkHttp sets itself.
        Headers.Builder builder = new Headers.Builder();
        return builder.build();
    }

    //验证城市是否免费
    public void isCityFree(String lastCity){
        AppExecutors.runNetworkIO(()->{
            // lastCity is wrapped unchanged, and the response is posted whether or not it reports
            // success, leaving the observer to inspect it.
            CityFreeReq cityFreeReq = new CityFreeReq(lastCity);
            DataResponse<IsCityFreeRes> dataResponse = HttpUtils.getService(HttpApiService.class).isCityFree(cityFreeReq);
            cityFreeLiveData.postValue(dataResponse);
        });
    }

}
