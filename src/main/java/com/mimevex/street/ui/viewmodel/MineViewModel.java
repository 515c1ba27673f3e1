/*
 * Runs the user logout request on a background thread and posts the server's ApiResponse to
 * logoutUserLiveData, which the screen observes for the outcome.
 */
package com.mimevex.street.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mimevex.street.AppExecutors;
import com.mimevex.street.base.BaseViewModel;
import com.mimevex.street.net.HttpApiService;
import com.mimevex.street.net.HttpUtils;
import com.mimevex.street.net.data.ApiResponse;

public class MineViewModel extends BaseViewModel {

    public final MutableLiveData<ApiResponse> logoutUserLiveData = new MutableLiveData<>();

    public MineViewModel(Application application) {
        super(application);
    }

    //退出登录
    public void logoutUser() {
        // postValue is required because this lambda runs off the main thread.
        AppExecutors.runNetworkIO(() -> {
            logoutUserLiveData.postValue(HttpUtils.getService(HttpApiService.class).logoutUser());
        });
    }

}
