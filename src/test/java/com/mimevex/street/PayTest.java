/*
 * Follows PayActivity from entry to a VIP login: a new user reaching it from the home tab,
 * switching product, opening the agreement, and paying through the Alipay SDK with no app
 * installed. A 9000 result is then set by hand, and the order is polled until the test's server
 * hook marks it paid. A second test registers a WeChat package so the created order carries WeChat
 * payment data, then starts WXPayEntryActivity with built cancel and success intents. payBranches
 * covers a logged-out start, a confirm before products arrive, the missing-WeChat toast, each
 * Alipay result code and polling that never sees a payment. A showing ProgressDialog is read as
 * PayActivity's order polling, and payOrder POSTs to the server named by the street.baseUrl
 * property.
 */
package com.mimevex.street;

import static com.mimevex.street.testing.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mimevex.street.net.data.DataResponse;
import com.mimevex.street.net.res.CreateOrderRes;
import com.mimevex.street.testing.Backend;
import com.mimevex.street.testing.SignUp;
import com.mimevex.street.ui.activity.login.LoginActivity;
import com.mimevex.street.ui.activity.setting.PayActivity;
import com.mimevex.street.ui.activity.setting.WebActivity;
import com.mimevex.street.ui.viewmodel.PayViewModel;
import com.mimevex.street.utils.SPUtils;
import com.mimevex.street.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** PayActivity, its orders and pay paths, WeChat's pay result. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void newUserBuysVipFromGoogleEntry() throws Exception {
        PayActivity pay = payAsNewUser("19912340401");
        // The header greets the user by phone number. The prompt is the second entry of the
        // tv_pay_prompt array.
        assertEquals("尊敬19912340401用户", text(pay, R.id.tv_vip_name));
        assertEquals(pay.getResources().getStringArray(R.array.tv_pay_prompt)[1], text(pay, R.id.tv_pay_prompt));
        RecyclerView products = pay.findViewById(R.id.recyclerview);
        assertEquals("年度会员", productName(products, 0).getText());
        // The selected product's name is black and the others use colorText. Clicking row 1 moves
        // the selection, and the recolouring is awaited because the adapter updates after the
        // click.
        assertEquals(pay.getColor(R.color.black), productName(products, 0).getCurrentTextColor());
        products.findViewHolderForAdapterPosition(1).itemView.performClick();
        Backend.await(() -> productName(products, 1).getCurrentTextColor() == pay.getColor(R.color.black));
        assertEquals(pay.getColor(R.color.colorText), productName(products, 0).getCurrentTextColor());
        // The agreement link opens WebActivity with type 0, the same page as the user agreement
        // row on the mine tab.
        pay.findViewById(R.id.tv_read_xieyi).performClick();
        assertEquals(0, Backend.follow(WebActivity.class).getIntent().getIntExtra("type", -1));

        // no Alipay app or server here: the real SDK answers 4000 (5000 within 3 s of its last call: the clock starts at 0)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        pay.findViewById(R.id.tv_comfirm).performClick();
        // A ViewModelProvider on the activity returns the PayViewModel stored for it, so the test
        // can read and set the LiveData the screen observes.
        PayViewModel model = new ViewModelProvider(pay).get(PayViewModel.class);
        // The SDK's result map lands asynchronously. A failed status gives the payment-failed
        // toast and leaves the user without VIP.
        await(() -> model.payResultLiveData.getValue() != null);
        assertEquals("4000", model.payResultLiveData.getValue().get("resultStatus"));
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(APPConfig.isVip());

        // as after a payment in Alipay: 9000, the order is polled until the payment lands
        model.payResultLiveData.setValue(Collections.singletonMap("resultStatus", "9000"));
        // setValue on the main thread reaches the observer at once and starts polling with the
        // wait dialog up. After payOrder marks the order paid, a later poll finishes the activity,
        // saves logininfo with an expireTime and dismisses the dialog.
        await(() -> waitDialogShowing());
        payOrder(model.createOrderLiveData.getValue().getData().getOrderVo().getId());
        await(pay::isFinishing);
        assertTrue(APPConfig.isVip());
        assertTrue(((String) SPUtils.getParam("logininfo", "")).contains("expireTime"));
        assertFalse(waitDialogShowing());
    }

    @Test
    public void wechatPayResultMakesPayActivityQueryTheOrder() throws Exception {
        // With this package known to the package manager, the order created on confirm carries
        // WeChat payment data, which the test checks by its prepayid field.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        PayActivity pay = payAsNewUser("19912340402");
        pay.findViewById(R.id.tv_comfirm).performClick();
        PayViewModel model = new ViewModelProvider(pay).get(PayViewModel.class);
        await(() -> model.createOrderLiveData.getValue() != null);
        String paymentData = model.createOrderLiveData.getValue().getData().getOrderVo().getPaymentData();
        assertTrue(paymentData.contains("prepayid"));
        // The order is paid on the server, but VIP stays off until the app queries the order after
        // WeChat's result.
        payOrder(model.createOrderLiveData.getValue().getData().getOrderVo().getId());
        assertFalse(APPConfig.isVip());

        // cancelled in WeChat: nothing to query; paid: PayActivity queries the order
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, wechatPayResult(-2)).setup().get().isFinishing());
        assertFalse(waitDialogShowing());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wechatPayResult(0)).setup().get();
        assertTrue(entry.isFinishing());
        await(pay::isFinishing);
        assertTrue(APPConfig.isVip());
    }

    @Test
    public void payBranches() throws Exception {
        Backend.startApp();
        // Opened while logged out, PayActivity finishes at once and hands over to LoginActivity,
        // which the login helper fills in for an existing account.
        PayActivity loggedOut = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertTrue(loggedOut.isFinishing());
        login(Backend.follow(LoginActivity.class), "13800138000", "123456");
        // confirm before the products have come: nothing to order yet
        PayActivity early = Robolectric.buildActivity(PayActivity.class).create().get();
        early.findViewById(R.id.tv_comfirm).performClick();
        // A null order LiveData means the early confirm sent no order request.
        assertEquals(null, new ViewModelProvider(early).get(PayViewModel.class).createOrderLiveData.getValue());

        // WeChat path (Alipay off in the login config) without WeChat installed
        SPUtils.setParam("logininfo", ((String) SPUtils.getParam("logininfo", "")).replace("\"isAlipay\":1", "\"isAlipay\":0"));
        // Built after logininfo is edited, so this instance reads isAlipay 0. It waits for the
        // product list before confirming, and the expected toast text keeps its trailing space.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        PayViewModel model = new ViewModelProvider(pay).get(PayViewModel.class);
        await(() -> model.queryProductLiveData.getValue() != null);
        pay.findViewById(R.id.tv_comfirm).performClick();
        await(() -> "请先安装微信 ".equals(ShadowToast.getTextOfLatestToast()));

        // the Alipay SDK's result codes
        String[][] codes = {{"6001", "用户取消"}, {"6002", "网络错误"}, {"5000", "重复请求"}, {"4000", "订单支付失败"}};
        for (String[] code : codes) {
            // setValue delivers to the resumed activity's observer synchronously, so each code's
            // toast can be asserted straight after, e.g. 6001 gives 用户取消.
            model.payResultLiveData.setValue(Collections.singletonMap("resultStatus", code[0]));
            assertEquals(code[1], ShadowToast.getTextOfLatestToast());
        }
        // an unpaid order: polled about 10 times a second apart, then the wait dialog goes
        pollUntilWaitDialogGoes(model);
        assertFalse(pay.isFinishing());
        assertFalse(APPConfig.isVip());
        // an order the server doesn't know: its failed status queries are retried a second apart, then the dialog goes
        model.createOrderLiveData.setValue(new Gson().fromJson("{\"code\":200,\"data\":{\"orderVo\":{\"id\":\"987654\"}}}",
                new TypeToken<DataResponse<CreateOrderRes>>() { }.getType()));
        pollUntilWaitDialogGoes(model);
    }

    /** From the app's start: home tab, enter Google street view, register through the login dialog: PayActivity. */
    private static PayActivity payAsNewUser(String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        MainActivity main = Backend.startApp();
        // The first tap on the street-view entry, made while logged out, shows a dialog whose
        // confirm leads to SignUp.as. The second tap, now logged in, opens PayActivity.
        main.findViewById(R.id.rb_main_location).performClick();
        main.findViewById(R.id.iv_into_google).performClick();
        Backend.clickInDialog(R.id.tv_comfirm);
        SignUp.as(phone);
        main.findViewById(R.id.iv_into_google).performClick();
        PayActivity pay = Backend.follow(PayActivity.class);
        RecyclerView products = pay.findViewById(R.id.recyclerview);
        // The server sends two products. Waiting for two child rows means both are bound, so
        // findViewHolderForAdapterPosition can find positions 0 and 1.
        await(() -> products.getChildCount() == 2);
        return pay;
    }

    private static void login(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        // The login screen finishes only when the server accepts the credentials, so the wait also
        // confirms the login succeeded.
        await(login::isFinishing);
    }

    /** WeChat's answer to a pay request, as it starts the app's WXPayEntryActivity. */
    private static Intent wechatPayResult(int errCode) {
        // PayResp.toBundle writes the error code into the extras. The other extras carry the app
        // id in the message content, the package name and the pay command type, so
        // WXPayEntryActivity receives the intent as a pay response.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + APPConfig.getWXpayId();
        int sdkVersion = 638058496;
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
    }

    /** The test's own pay hook on the backend stand-in. */
    private static void payOrder(String orderId) throws Exception {
        // NO_PROXY keeps system proxy settings off this call to the test server, and
        // getResponseCode sends the POST.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("street.baseUrl")
                + "/test/payOrder?orderId=" + orderId).openConnection(java.net.Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
    }

    /** Alipay's 9000: PayActivity polls the order with its wait dialog up; waits until the dialog goes. */
    private static void pollUntilWaitDialogGoes(PayViewModel model) throws InterruptedException {
        // Sets 9000 to start polling, then sleeps 200 ms of real time and idles the main looper so
        // posted retries run. It stops when the dialog goes or after 20 s, about 100 rounds, and
        // the assert after the loop fails a run that timed out.
        model.payResultLiveData.setValue(Collections.singletonMap("resultStatus", "9000"));
        await(() -> waitDialogShowing());
        for (long end = System.currentTimeMillis() + 20_000; waitDialogShowing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(waitDialogShowing());
    }

    private static boolean waitDialogShowing() {
        // getLatestDialog can return null or a dialog of another kind. instanceof is false for
        // both, so only a showing ProgressDialog counts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    private static TextView productName(RecyclerView products, int position) {
        return products.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_product_name);
    }

    private static String text(PayActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }
}
