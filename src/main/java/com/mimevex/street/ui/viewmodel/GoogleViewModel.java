/*
 * Exposes two server calls, a paged street list filtered by type and user logout. Each call runs
 * on a background thread and posts its result to a LiveData field that the screen observes.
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
import com.mimevex.street.net.req.StreetByTypeReq;
import com.mimevex.street.net.res.StreetResponse;
import com.mimevex.street.utils.LogUtils;

//功能接口
public class GoogleViewModel extends BaseViewModel {

    public final MutableLiveData<ApiResponse> logoutUserLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<StreetResponse>> googleByTypeStreetLiveData = new MutableLiveData<>();

    public GoogleViewModel(Application application) {
        super(application);
    }

    /**
     * pageNum and pageSize go into the request unchanged. With postValue, if several responses are
     * queued before the main thread runs, observers receive only the latest.
     */
    public void getStreetDataByType(String type,int pageNum,int pageSize) {
        LogUtils.d("getStreetDataByType");
        AppExecutors.runNetworkIO(()->{
            StreetByTypeReq streetByTypeReq = new StreetByTypeReq(type, pageNum, pageSize);
            DataResponse<StreetResponse> dataResponse = HttpUtils.getService(HttpApiService.class).getStreetDataByType(streetByTypeReq);
            LogUtils.d(dataResponse.toString());
            googleByTypeStreetLiveData.postValue(dataResponse);
        });
    }

    //退出登录
    public void logoutUser() {
        AppExecutors.runNetworkIO(() -> {
            // No local cleanup happens here; observers of logoutUserLiveData receive the server's
            // ApiResponse as returned.
            logoutUserLiveData.postValue(HttpUtils.getService(HttpApiService.class).logoutUser());
        });
    }

}
