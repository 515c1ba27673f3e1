/*
 * Runs the login, registration, verification-code and config requests on the network executor.
 * Each response is published with postValue to a matching LiveData, so observers get it on the
 * main thread. Login is the only call with side effects: on success it stores the credentials, the
 * serialized login info and the token in preferences, then posts a LoginEvent. Each response is
 * posted even when it failed, so observers must check isSuccess themselves. Both registration
 * methods write to registeredLiveData, so an observer cannot tell which call produced a value.
 */
package com.mimevex.street.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mimevex.street.AppExecutors;
import com.mimevex.street.base.BaseViewModel;
import com.mimevex.street.event.LoginEvent;
import com.mimevex.street.net.BaseReq;
import com.mimevex.street.net.HttpApiService;
import com.mimevex.street.net.HttpUtils;
import com.mimevex.street.net.data.DataResponse;
import com.mimevex.street.net.req.LoginReq;
import com.mimevex.street.net.req.RegisterReq;
import com.mimevex.street.net.req.VerificationReq;
import com.mimevex.street.net.res.ConfigRes;
import com.mimevex.street.net.res.LoginRes;
import com.mimevex.street.net.res.RegisterRes;
import com.mimevex.street.net.res.VerificationRes;
import com.mimevex.street.utils.SPUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

//登录注册接口
public class LoginViewModel extends BaseViewModel {

    /**
     * One channel per request type; each carries the whole DataResponse, not just its data.
     */
    public final MutableLiveData<DataResponse<LoginRes>> loginLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<RegisterRes>> registeredLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<VerificationRes>> verificationLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<ConfigRes>> configLiveData = new MutableLiveData<>();

    public LoginViewModel(Application application) {
        super(application);
    }

    //登录
    public void login(String mobile,String password){
        // The block runs off the main thread, which is why results go out through postValue rather
        // than setValue.
        AppExecutors.runNetworkIO(()->{
            LoginReq loginReq = new LoginReq(mobile, password);
            DataResponse<LoginRes> apiResponse = HttpUtils.getService(HttpApiService.class).login(loginReq);
            if (apiResponse.isSuccess()){
                LoginRes loginRes = apiResponse.getData();
                // The whole LoginRes is turned into a JSON string so it can be stored as a single
                // preference value under "logininfo".
                String editString = new Gson().toJson(loginRes);
                SPUtils.setParam("username",mobile);
                SPUtils.setParam("userpassword",password);
                SPUtils.setParam("logininfo",editString);
                // The token comes from the nested user object. It is written before the event is
                // posted, so subscribers that read preferences see the new login.
                SPUtils.setParam("token",loginRes.getUserVo().getToken());
                EventBus.getDefault().post(new LoginEvent());
            }
            // Sits outside the success check, so failed logins are delivered too.
            loginLiveData.postValue(apiResponse);
        });
    }

    //注册
    public void registered(String mobile,String password){
        AppExecutors.runNetworkIO(()->{
            RegisterReq registerReq = new RegisterReq();
            registerReq.setUsername(mobile);
            registerReq.setPassword(password);
            DataResponse<RegisterRes> apiResponse = HttpUtils.getService(HttpApiService.class).register(registerReq);
            // Shares its channel with registeredByVerification.
            registeredLiveData.postValue(apiResponse);
        });
    }

    //查询配置
    public void findConfig(){
        AppExecutors.runNetworkIO(()->{
            // Sends an empty BaseReq as the request body.
            DataResponse<ConfigRes> apiResponse = HttpUtils.getService(HttpApiService.class).findConfig(new BaseReq());
            configLiveData.postValue(apiResponse);
        });
    }

    //发送验证码
    public void getVerification(String mobile){
        AppExecutors.runNetworkIO(()->{
            VerificationReq verificationReq = new VerificationReq(mobile);
            DataResponse<VerificationRes> dataResponse = HttpUtils.getService(HttpApiService.class).getVerification(verificationReq);
            verificationLiveData.postValue(dataResponse);
        });
    }

    //注册
    public void registeredByVerification(String mobile,String password,String verification){
        AppExecutors.runNetworkIO(()->{
            RegisterReq registerReq = new RegisterReq();
            registerReq.setUsername(mobile);
            registerReq.setPassword(password);
            // The same as registered, except the request is marked with "1" as verification-based
            // and carries the code the user entered.
            registerReq.setIsVerification("1");
            registerReq.setVerifyCode(verification);
            DataResponse<RegisterRes> apiResponse = HttpUtils.getService(HttpApiService.class).register(registerReq);
            registeredLiveData.postValue(apiResponse);
        });
    }

}
