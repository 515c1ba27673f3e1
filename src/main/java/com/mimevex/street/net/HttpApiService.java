/*
 * Retrofit interface listing the app's HTTP endpoints for weather, configuration, login,
 * registration, logout, verification codes, street listings, orders and products. Paths start with
 * a slash, so Retrofit resolves them against the root of the base URL set in HttpUtils. Methods
 * return DataResponse or ApiResponse directly instead of Call, which works because HttpUtils
 * registers CommonCallAdapterFactory to adapt each call.
 */
package com.mimevex.street.net;

import com.mimevex.street.net.data.ApiResponse;
import com.mimevex.street.net.data.DataResponse;
import com.mimevex.street.net.req.CityFreeReq;
import com.mimevex.street.net.req.CreatrOrderReq;
import com.mimevex.street.net.req.LoginReq;
import com.mimevex.street.net.req.RegisterReq;
import com.mimevex.street.net.req.StreetByCityReq;
import com.mimevex.street.net.req.StreetByTypeReq;
import com.mimevex.street.net.req.VerificationReq;
import com.mimevex.street.net.res.CityResponse;
import com.mimevex.street.net.res.CityTimpRes;
import com.mimevex.street.net.res.ConfigRes;
import com.mimevex.street.net.res.CreateOrderRes;
import com.mimevex.street.net.res.IsCityFreeRes;
import com.mimevex.street.net.res.LoginRes;
import com.mimevex.street.net.res.OrderStatus;
import com.mimevex.street.net.res.ProductRes;
import com.mimevex.street.net.res.RegisterRes;
import com.mimevex.street.net.res.StreetResponse;
import com.mimevex.street.net.res.VerificationRes;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpApiService {
    @GET("/webapi/index/getWeatherByCityid")
    DataResponse<CityTimpRes> getWeatherByCityid(@Query("cityId") String cityid);


    /**
     * A full URL in the annotation replaces the base URL, so this request goes to the map host
     * instead of the API server, still through the same client and interceptor.
     */
    @GET("http://sv.map.baidu.com/")
    DataResponse<String> getBaiduStreet(@Query("qt") String qt, @Query("x") int x, @Query("y") int y,@Query("action") int action);

    @POST("/webapi/config/findConfig")//查询所有配置信息
    DataResponse<ConfigRes> findConfig(@Body BaseReq req);

    @POST("/webapi/user/login")//登陆
    DataResponse<LoginRes> login(@Body LoginReq req);

    @GET("/webapi/streetScap/queryStreetScapCity")
    DataResponse<CityResponse> getStreetCity();

    /**
     * Shares its endpoint with getStreetDataByType; the two differ only in the JSON body Gson
     * builds from the request object.
     */
    @POST("/webapi/streetScap/queryStreetScap")
    DataResponse<StreetResponse> getStreetDataByCity(@Body StreetByCityReq request);

    @POST("/webapi/user/register")
    DataResponse<RegisterRes> register(@Body RegisterReq req);

    @POST("/webapi/streetScap/queryStreetScap")
    DataResponse<StreetResponse> getStreetDataByType(@Body StreetByTypeReq requestBody);

    /**
     * Declared with the bare ApiResponse type, with no typed data payload.
     */
    @GET("/webapi/user/logoutUser")
    ApiResponse logoutUser();

    @POST("/webapi/config/findConfigAddress")
    DataResponse<IsCityFreeRes> isCityFree(@Body CityFreeReq request);

    @POST("/webapi/user/sendMessageCode")
    DataResponse<VerificationRes> getVerification(@Body VerificationReq request);

    @POST("/webapi/order/createOrder")
    DataResponse<CreateOrderRes> createOrder(@Body CreatrOrderReq request);

    /**
     * orderId is sent as a query parameter, so an orderId of 42 becomes ?orderId=42.
     */
    @GET("/webapi/order/orderStatus")
    DataResponse<OrderStatus> queryOrderStatus(@Query("orderId") long orderId);

    @GET("/webapi/product/queryProduct")
    DataResponse<ProductRes> queryProduct();

}
