/*
 * Loads street-view data for a screen: the city list, paged streets by city or by type, and
 * logout. Each is fetched on a background thread and delivered through its own LiveData field.
 * Results by city pass through a request counter and a main-thread handler, so only the newest
 * request is delivered. The other calls post whatever response arrives, so their relative order is
 * not guarded.
 */
package com.mimevex.street.ui.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.mimevex.street.AppExecutors;
import com.mimevex.street.base.BaseViewModel;
import com.mimevex.street.net.HttpApiService;
import com.mimevex.street.net.HttpUtils;
import com.mimevex.street.net.data.ApiResponse;
import com.mimevex.street.net.data.DataResponse;
import com.mimevex.street.net.req.StreetByCityReq;
import com.mimevex.street.net.req.StreetByTypeReq;
import com.mimevex.street.net.res.CityResponse;
import com.mimevex.street.net.res.StreetResponse;
import com.mimevex.street.utils.LogUtils;

//街景功能接口
public class StreetViewModel extends BaseViewModel {

    public final MutableLiveData<ApiResponse> dealFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> deleteFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CityResponse>> getCityLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<StreetResponse>> byCityStreetLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<StreetResponse>> byTypeStreetLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> logoutUserLiveData = new MutableLiveData<>();
    /**
     * Moves the stale-result check and setValue onto the main thread, where LiveData.setValue must
     * be called.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sequence number of the most recent getStreetDataByCity call; each call captures its own
     * value before the network work starts.
     */
    private int cityRequest;

    public StreetViewModel(Application application) {
        super(application);
    }

    public void getCityList() {
        LogUtils.d("getCityList");
        AppExecutors.runNetworkIO(()->{
            DataResponse<CityResponse> dataResponse = HttpUtils.getService(HttpApiService.class).getStreetCity();
            getCityLiveData.postValue(dataResponse);
        });
    }

    /**
     * 获取城市列表下的streetData
     */
    public void getStreetDataByCity(String cityName,int pageNum,int pageSize) {
        LogUtils.d("getStreetDataByCity");
        // Example: calls for city A and then city B take request values 1 and 2. When A's response
        // later arrives, 1 != cityRequest (2), so it is dropped even if B's response has not come
        // back yet.
        int request = ++cityRequest;
        AppExecutors.runNetworkIO(()->{
            StreetByCityReq streetByCityReq = new StreetByCityReq(cityName, pageNum, pageSize);
            DataResponse<StreetResponse> dataResponse = HttpUtils.getService(HttpApiService.class).getStreetDataByCity(streetByCityReq);
            // 只交付最后一次请求的结果：之后又发了请求（如切换了城市）的旧结果丢弃
            mainHandler.post(() -> {
                // The comparison happens only after the response arrives, because cityRequest may
                // have been incremented while this request was in flight.
                if (request == cityRequest) byCityStreetLiveData.setValue(dataResponse);
            });
        });
    }

    public void getStreetDataByType(String type,int pageNum,int pageSize) {
        LogUtils.d("getStreetDataByType");
        AppExecutors.runNetworkIO(()->{
            StreetByTypeReq streetByTypeReq = new StreetByTypeReq(type, pageNum, pageSize);
            DataResponse<StreetResponse> dataResponse = HttpUtils.getService(HttpApiService.class).getStreetDataByType(streetByTypeReq);
            // There is no sequence check here, so when calls overlap, observers see responses in
            // the order the requests complete.
            byTypeStreetLiveData.postValue(dataResponse);
        });
    }

    //退出登录
    public void logoutUser() {
        AppExecutors.runNetworkIO(() -> {
            // Posts the server's logout ApiResponse unchanged; no other field of this model is
            // reset.
            logoutUserLiveData.postValue(HttpUtils.getService(HttpApiService.class).logoutUser());
        });
    }

}
