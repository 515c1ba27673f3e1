/*
 * Checks on the network executor whether a city is free and posts the response to cityFreeLiveData
 * for observers on the main thread. The friend-related channels are declared here as public
 * LiveData fields for screens to observe.
 */
package com.mimevex.street.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mimevex.street.AppExecutors;
import com.mimevex.street.base.BaseViewModel;
import com.mimevex.street.net.HttpApiService;
import com.mimevex.street.net.HttpUtils;
import com.mimevex.street.net.data.ApiResponse;
import com.mimevex.street.net.data.DataResponse;
import com.mimevex.street.net.req.CityFreeReq;
import com.mimevex.street.net.res.IsCityFreeRes;
import com.mimevex.street.net.res.QueryFriendRes;

//好友功能接口
public class MainViewModel extends BaseViewModel {

    public final MutableLiveData<ApiResponse> addFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<QueryFriendRes>> queryFriendLiveData = new MutableLiveData<>();

    /**
     * Receives each isCityFree response, successful or not, as the whole DataResponse.
     */
    public final MutableLiveData<DataResponse<IsCityFreeRes>> cityFreeLiveData = new MutableLiveData<>();

    public MainViewModel(Application application) {
        super(application);
    }

    //验证城市是否免费
    public void isCityFree(String lastCity){
        // Wraps the given city name in a CityFreeReq inside the background task, so the call never
        // blocks the caller's thread.
        AppExecutors.runNetworkIO(()->{
            CityFreeReq cityFreeReq = new CityFreeReq(lastCity);
            DataResponse<IsCityFreeRes> dataResponse = HttpUtils.getService(HttpApiService.class).isCityFree(cityFreeReq);
            cityFreeLiveData.postValue(dataResponse);
        });
    }

}
