/*
 * Loads the purchasable products and creates orders. Each request runs on the network executor,
 * and its response is posted to its own LiveData. createOrder takes the name, id and unit price
 * from the chosen product and combines them with the total price, coordinate and logistics text
 * the caller passes in. Responses are posted whatever their outcome, so observers decide how to
 * handle failure.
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
import com.mimevex.street.net.req.CreatrOrderReq;
import com.mimevex.street.net.res.CreateOrderRes;
import com.mimevex.street.net.res.ProductRes;

import java.util.Map;

public class PayViewModel extends BaseViewModel {

    //支付
    public final MutableLiveData<DataResponse<ProductRes>> queryProductLiveData = new MutableLiveData<>();
    /**
     * Receives the raw order-creation response, including failures.
     */
    public final MutableLiveData<DataResponse<CreateOrderRes>> createOrderLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> orderStateLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> dialogLiveData = new MutableLiveData<>();
    public final MutableLiveData<Map<String, String>> payResultLiveData = new MutableLiveData<>();

    public PayViewModel(Application application) {
        super(application);
    }

    //商品
    public void queryProduct(){
        AppExecutors.runNetworkIO(() -> {
            // Takes no request body, unlike the other calls, which pass a request object.
            DataResponse<ProductRes> dataResponse = HttpUtils.getService(HttpApiService.class).queryProduct();
            queryProductLiveData.postValue(dataResponse);
        });
    }

    //生成订单
    public void createOrder(ProductRes.ListBean product, String coordinate, String logistics, int totalPrice){
        // The product's fields are read only when the task runs, so changes made to the product
        // before then end up in the order.
        AppExecutors.runNetworkIO(() -> {
            String productName = product.getProductName();
            String id = product.getId();
            double price = product.getPrice();
            // Arguments go in the order total, id, name, unit price, coordinate, logistics; the
            // total is an int while the unit price stays a double.
            CreatrOrderReq creatrOrderReq = new CreatrOrderReq(totalPrice, id, productName, price, coordinate, logistics);
            DataResponse<CreateOrderRes> dataResponse = HttpUtils.getService(HttpApiService.class).createOrder(creatrOrderReq);
            createOrderLiveData.postValue(dataResponse);
        });
    }

}
