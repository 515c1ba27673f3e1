/*
 * Calls the view models directly against the Backend server, the way the screens do, and reads
 * their LiveData. call clears a LiveData, runs the request and waits for a value, so a value left
 * from an earlier request cannot pass. failed asserts a failure with an exact server message. The
 * tests cover register and login with a code taken from the server's printed output, logout
 * without a token, products and an order, street lists by city and type with paging, Baidu lookups
 * and city charging, and failures from an unreachable host and an unknown endpoint.
 */
package com.mimevex.street.net;

import static org.junit.Assert.*;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.mimevex.street.APPConfig;
import com.mimevex.street.bean.WxPayAppOrderResult;
import com.mimevex.street.event.LoginEvent;
import com.mimevex.street.net.data.ApiResponse;
import com.mimevex.street.net.data.CommonCallAdapterFactory;
import com.mimevex.street.net.data.DataResponse;
import com.mimevex.street.net.res.*;
import com.mimevex.street.testing.Backend;
import com.mimevex.street.ui.viewmodel.*;
import com.mimevex.street.utils.StreetUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The view models as the screens call them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The subscriber writes this field and the test method reads it. With EventBus's default
     * posting mode, delivery happens on whichever thread posts, so volatile makes the write
     * visible here.
     */
    private volatile LoginEvent loginEvent;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvent = event;
    }

    private static <T> T call(MutableLiveData<T> data, Runnable request) {
        // Resetting to null first lets the wait below tell a fresh reply from the last one;
        // setValue works here because the test runs on Robolectric's main thread.
        data.setValue(null);
        request.run();
        Backend.await(() -> data.getValue() != null);
        return data.getValue();
    }

    private static <T extends ApiResponse> T failed(T response, String message) {
        assertFalse(response.isSuccess());
        assertEquals(message, response.getMessage());
        return response;
    }

    @Test
    public void registerNeedsFreeNameAndSentCode_loginSavesUserAndPosts() {
        LoginViewModel vm = new LoginViewModel(app);
        String mobile = "15703030303";
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // The server prints each code as "mobile: code" to standard output. Output is captured
        // while the code is requested, then restored and echoed in the finally so it is never
        // lost.
        System.setOut(new PrintStream(printed, true));
        try {
            assertTrue(call(vm.verificationLiveData, () -> vm.getVerification(mobile)).isSuccess());
        } finally {
            System.setOut(out);
            out.print(printed);
        }
        Matcher code = Pattern.compile(mobile + ": (\\d+)").matcher(printed.toString());
        assertTrue(code.find());
        // The code "x" is refused and the printed code registers the number. A later register
        // without a code, even with another password, fails because the number is taken.
        failed(call(vm.registeredLiveData, () -> vm.registeredByVerification(mobile, "pw1", "x")), "验证码错误");
        assertTrue(call(vm.registeredLiveData,
                () -> vm.registeredByVerification(mobile, "pw1", code.group(1))).isSuccess());
        failed(call(vm.registeredLiveData, () -> vm.registered(mobile, "pw2")), "该用户已注册");

        // A wrong password stores no token. The test subscribes to EventBus only around the good
        // login, so onLogin catches the LoginEvent that login posts.
        failed(call(vm.loginLiveData, () -> vm.login(mobile, "pw2")), "密码错误");
        assertEquals("", APPConfig.getToken());
        EventBus.getDefault().register(this);
        try {
            DataResponse<LoginRes> ok = call(vm.loginLiveData, () -> vm.login(mobile, "pw1"));
            assertTrue(ok.isSuccess());
            assertEquals(ok.getData().getUserVo().getToken(), APPConfig.getToken());
            assertNotNull(loginEvent);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The successful login also saved the user name, the toll flag, the VIP flag and the
        // customer-service QQ.
        assertEquals(mobile, APPConfig.getUserName());
        assertTrue(APPConfig.isToll());
        assertFalse(APPConfig.isVip());
        assertEquals("800800800", APPConfig.getQQ());
    }

    @Test
    public void logoutNeedsToken_productsAndOrderForLoggedInUser() {
        MineViewModel mine = new MineViewModel(app);
        // Logout before any login has no token, so the server answers with the not-logged-in
        // message.
        failed(call(mine.logoutUserLiveData, mine::logoutUser), "未登录或登录已失效");

        LoginViewModel login = new LoginViewModel(app);
        assertTrue(call(login.loginLiveData, () -> login.login("13800138000", "123456")).isSuccess());
        PayViewModel pay = new PayViewModel(app);
        List<ProductRes.ListBean> products = call(pay.queryProductLiveData, pay::queryProduct).getData().getList();
        assertEquals("年度会员", products.get(0).getProductName());
        CreateOrderRes.OrderVoBean order = call(pay.createOrderLiveData,
                () -> pay.createOrder(products.get(0), "", "", 1)).getData().getOrderVo();
        assertNotNull(order.getId());
        // paymentData is a JSON string, parsed here as WxPayAppOrderResult. Its appid must match
        // APPConfig's WeChat pay id, and its package must be Sign=WXPay.
        WxPayAppOrderResult wx = new Gson().fromJson(order.getPaymentData(), WxPayAppOrderResult.class);
        assertEquals(APPConfig.getWXpayId(), wx.getAppid());
        assertEquals("Sign=WXPay", wx.getPackageValue());
    }

    @Test
    public void streetListsByCityAndType() {
        StreetViewModel vm = new StreetViewModel(app);
        List<CityResponse.CityBean> cities = call(vm.getCityLiveData, vm::getCityList).getData().getList();
        // The city list starts with 全部 before the real cities. Beijing's 12 streets page as 10
        // with a next page, then 2 without.
        assertEquals("全部", cities.get(0).getArea());
        assertEquals("北京", cities.get(1).getArea());
        StreetResponse.PageInfoBean page1 = call(vm.byCityStreetLiveData,
                () -> vm.getStreetDataByCity("北京", 1, 10)).getData().getPageInfo();
        assertEquals(10, page1.getList().size());
        assertTrue(page1.isHasNextPage());
        StreetResponse.PageInfoBean page2 = call(vm.byCityStreetLiveData,
                () -> vm.getStreetDataByCity("北京", 2, 10)).getData().getPageInfo();
        assertEquals(2, page2.getList().size());
        assertFalse(page2.isHasNextPage());
        for (StreetResponse.PageInfoBean.StreetBean s : call(vm.byTypeStreetLiveData,
                () -> vm.getStreetDataByType("景区直播", 1, 10)).getData().getPageInfo().getList()) {
            assertEquals("景区直播", s.getStreetType());
        }
        GoogleViewModel google = new GoogleViewModel(app);
        StreetResponse.PageInfoBean g = call(google.googleByTypeStreetLiveData,
                () -> google.getStreetDataByType("google", 1, 10)).getData().getPageInfo();
        assertEquals(10, g.getList().size());
        assertTrue(g.isHasNextPage());
        assertEquals("google", g.getList().get(0).getStreetType());
    }

    @Test
    public void baiduServicesAndCityFree() {
        BaiduStreetModel vm = new BaiduStreetModel(app);
        // convertLL2MC turns the longitude and latitude into Baidu x and y values, and intValue
        // truncates them for the query string. The body is passed as the assert message, so a
        // failure shows what came back.
        Map<String, Double> mc = StreetUtils.convertLL2MC(116.403414, 39.924091);
        String qsdata = "http://sv.map.baidu.com/?qt=qsdata&x=%s&y=%s&action=1";
        String found = call(vm.baiduStreetLiveData, () -> vm.getBaiduStreet(String.format(qsdata,
                mc.get("x").intValue(), mc.get("y").intValue())));
        assertTrue(found, found.contains("\"ID\":\"0900"));
        // Coordinates 0, 0 find no street, and the server answers with an empty content array.
        assertEquals("{\"content\":[]}", call(vm.baiduStreetLiveData,
                () -> vm.getBaiduStreet(String.format(qsdata, 0, 0))));
        List<?> places = call(vm.searchAddressLiveData, () -> vm.getSearchAddress(
                "http://api.map.baidu.com/place/v2/suggestion?query=%E6%95%85%E5%AE%AB&region=%E5%8C%97%E4%BA%AC"
                        + "&city_limit=false&output=json")).getResult();
        assertEquals(1, places.size());
        assertTrue(places.get(0).toString().contains("故宫博物院"));

        MainViewModel main = new MainViewModel(app);
        // Charging is keyed by province plus city: "0" for Hangzhou, "1" for Beijing, and no
        // configAddress at all for a region the server does not list.
        assertEquals("0", call(main.cityFreeLiveData, () -> main.isCityFree("浙江省杭州市"))
                .getData().getConfigAddress().getIsCharge());
        assertEquals("1", call(main.cityFreeLiveData, () -> main.isCityFree("北京市北京市"))
                .getData().getConfigAddress().getIsCharge());
        assertNull(call(main.cityFreeLiveData, () -> main.isCityFree("新疆维吾尔自治区喀什地区"))
                .getData().getConfigAddress());
    }

    @Test
    public void unreachableOrUnknownEndpointGivesFailedResponse() {
        // Nothing listens on port 1 of the loopback address, so the connection fails.
        // CommonCallAdapterFactory lets the service method return a DataResponse directly and
        // turns the failure into an unsuccessful response, not an exception.
        HttpApiService dead = new Retrofit.Builder().baseUrl("http://127.0.0.1:1")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CommonCallAdapterFactory()).build().create(HttpApiService.class);
        DataResponse<CityResponse> response = dead.getStreetCity();
        assertFalse(response.isSuccess());
        assertTrue(response.getMessage(), response.getMessage().startsWith("网络请求失败"));
        // An endpoint the server does not serve gives an unsuccessful response whose message names
        // the missing path.
        failed(HttpUtils.getService(HttpApiService.class).getWeatherByCityid("1"),
                "接口不存在: /webapi/index/getWeatherByCityid");
    }
}
