/*
 * Shows the products the user can buy and lets them pick one. It creates an order on the server,
 * hands that order to the Alipay or WeChat SDK, and then polls the server until the order is paid,
 * refunded or closed, or the retries run out. initView picks the payment channel once, from config
 * flags and from which payment apps are installed. The confirm click calls createOrder through the
 * view model, and its LiveData observer stores orderNo and calls aliPay or wxPay. Alipay's result
 * returns through payResultLiveData and a PaySuccessEvent arrives on the event bus; both paths end
 * in getOrderStatus, which runs on a network thread and reports back only by posting to view-model
 * LiveData that the observers turn into toasts, the wait dialog or finish().
 */
package com.mimevex.street.ui.activity.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mimevex.street.APPConfig;
import com.mimevex.street.AppExecutors;
import com.mimevex.street.R;
import com.mimevex.street.base.BaseActivity;
import com.mimevex.street.bean.WxPayAppOrderResult;
import com.mimevex.street.event.PaySuccessEvent;
import com.mimevex.street.net.HttpApiService;
import com.mimevex.street.net.HttpUtils;
import com.mimevex.street.net.data.ApiResponse;
import com.mimevex.street.net.data.DataResponse;
import com.mimevex.street.net.req.LoginReq;
import com.mimevex.street.net.res.CreateOrderRes;
import com.mimevex.street.net.res.LoginRes;
import com.mimevex.street.net.res.OrderStatus;
import com.mimevex.street.net.res.ProductRes;
import com.mimevex.street.ui.adapter.PayAdapter;
import com.mimevex.street.ui.viewmodel.PayViewModel;
import com.mimevex.street.utils.JumpUtils;
import com.mimevex.street.utils.LogUtils;
import com.mimevex.street.utils.PayResult;
import com.mimevex.street.utils.SPUtils;
import com.mimevex.street.utils.ToastUtils;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.WaitDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity<PayViewModel> {
    /**
     * Backing list shared with the adapter; the product query fills it, and selectProduct indexes
     * it when ordering.
     */
    private List<ProductRes.ListBean> list;
    private PayAdapter adapter;
    
    /**
     * Channel codes sent to createOrder; isWxPay decides which one is used.
     */
    private static final int TYPE_ALIPAY = 0;
       private static final int TYPE_WXPAY = 1;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;

    /**
     * Adapter position of the chosen product; it starts at 0, so the first product is ordered if
     * the user never taps a row.
     */
    private int selectProduct;
    /**
     * Server order id from the latest createOrder reply; both payment-result paths read it, and
     * polling parses it as a long.
     */
    private String orderNo;
    /**
     * Set once in initView; it decides both the channel code sent to the server and which SDK
     * receives the order.
     */
    private boolean isWxPay;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_pay_prompt)
    TextView tvPayPrompt;
    @BindView(R.id.tv_read_xieyi)
    TextView tvReadXieyi;
    @BindView(R.id.tv_vip_name)
    TextView mUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so payEvent only receives events while
        // this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected int layoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        list = new ArrayList<>();
        adapter = new PayAdapter(list, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        
        String name = APPConfig.getUserName();
        String pw = APPConfig.getUserPassword();
        
        // Without stored credentials the user is sent to login and this screen closes; the same
        // credentials are needed later to refresh the token after payment.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pw)){
            JumpUtils.goLogin();
            finish();
        }

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);

        // A tap only records and highlights the selection; nothing is ordered until the confirm
        // button is pressed.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            selectProduct = position;
            adapter.setSelect(selectProduct);
        });
        mUserName.setText("尊敬" + APPConfig.getUserName() + "用户");
        ivBack.setOnClickListener(v->finish());
        String prompt = APPConfig.getPayPrompt();
        String[] stringArray = getResources().getStringArray(R.array.tv_pay_prompt);

        // Config values "0" to "4" pick that entry of the prompt array, and any other value falls
        // back to entry 0; for example "7" shows stringArray[0].
        switch (prompt){
            case "0":
                tvPayPrompt.setText(stringArray[0]);
                
                break;
            case "1":
                tvPayPrompt.setText(stringArray[1]);
                break;
            case "2":
                tvPayPrompt.setText(stringArray[2]);
                break;    
            case "3":
                tvPayPrompt.setText(stringArray[3]);
                break;    
            case "4":
                tvPayPrompt.setText(stringArray[4]);
                break;
            default:
                tvPayPrompt.setText(stringArray[0]);
        }


        tvReadXieyi.setOnClickListener(v-> JumpUtils.goWeb(0,false));
            
       
//       是否显示支付宝 微信按钮 配置true
        boolean showAlipay = APPConfig.isShowAlipay();
         boolean showWxPay = APPConfig.isShowWxPay();
        // Installed-app checks use the package names of the two payment apps.
        boolean hasAliPay = checkApkExist("com.eg.android.AlipayGphone");
        boolean hasWechat = checkApkExist("com.tencent.mm");
       
        
        // With Alipay shown, WeChat is chosen only when it is installed and shown and Alipay is
        // missing; for example, with both apps installed Alipay is used. With Alipay hidden,
        // WeChat is used whatever is installed.
        if (showAlipay) {
            if (hasWechat && showWxPay && !hasAliPay) {
                isWxPay = true;
            }else {
                isWxPay = false;
            }
        }else {
            isWxPay = true;
        }
        

    }

    @Override
    protected void initData() {
        viewModel.queryProduct();
    }
   
    @Override
    protected void initViewModel() {
        // Appends the products to the shared list and hands that same list back to the adapter.
        viewModel.queryProductLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                List<ProductRes.ListBean> list1 = response.getData().getList();
                list.addAll(list1);
                adapter.setNewData(list);
                
            }else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        
        
//        订单状态  1等待买家付款   2 、买家已付款  3 交易已退款  4 交易已关闭  
        viewModel.createOrderLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // The order id is stored before dispatching to an SDK, because every later status
                // query reads orderNo.
                CreateOrderRes.OrderVoBean vo = response.getData().getOrderVo();
                orderNo = vo.getId();
                if (isWxPay) {
                    wxPay(vo);
                }else {
                    aliPay(vo);
                }
               
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });

        viewModel.payResultLiveData.observe(this, map -> {
            // Wraps the raw map that aliPay gets from PayTask.payV2 and posts here.
            PayResult payResult = new PayResult(map);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // The status codes listed here end the flow with a toast and no polling; any other
            // status, including success, falls through to polling the server for the order's real
            // state.
            if (TextUtils.equals(resultStatus, "4000")) {
                ToastUtils.showToast("订单支付失败");
            }  else if (TextUtils.equals(resultStatus, "5000")) {
                ToastUtils.showToast("重复请求");
            }  else if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtils.showToast("用户取消");
            }  else if (TextUtils.equals(resultStatus, "6002")) {
                    ToastUtils.showToast("网络错误");
            }  else if (TextUtils.equals(resultStatus, "其它")) {
                    ToastUtils.showToast("其它支付错误");
                
            }else {
                getOrderStatus(orderNo);
            }
        });
        
        // Success means the order is paid and the token is refreshed, so the screen closes; a
        // refund, a closed order or a failed login shows the message instead.
        viewModel.orderStateLiveData.observe(this,response -> {
            if(response.isSuccess()){
                finish();
            }else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        
        // True is posted when polling starts, and false on every final outcome or when the retries
        // run out.
        viewModel.dialogLiveData.observe(this,b->{
            if(b){
                WaitDialog.show(this,"获取支付结果...");
            }else {
                WaitDialog.dismiss();
            }
        });
        
    }

    /**
     * 收到支付成功事件后查询订单状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PaySuccessEvent event) {
        // The event's contents are not read; the order id comes from orderNo, set by the last
        // createOrder reply.
        getOrderStatus(orderNo);

    
    }

    private void aliPay(CreateOrderRes.OrderVoBean vo) {
        // The Alipay payment call runs off the main thread and posts its result map back to
        // payResultLiveData for the observer above.
        AppExecutors.runNetworkIO(()->{
            PayTask alipay = new PayTask(this);
            Map<String, String> result = alipay.payV2(vo.getPaymentData(), true);
            viewModel.payResultLiveData.postValue(result);
        });
    }
    private void wxPay(CreateOrderRes.OrderVoBean vo) {
        // Checked again here because isWxPay can be true with WeChat absent, for example when
        // Alipay display is turned off.
        if (!checkApkExist("com.tencent.mm")) {
            ToastUtils.showToast("请先安装微信 ");
            return;
        }
        AppExecutors.runNetworkIO(()->{
            final ProductRes.ListBean listBean = list.get(selectProduct);
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, APPConfig.getWXpayId());
            // paymentData is a JSON string whose fields are copied one by one into the PayReq
            // below.
            WxPayAppOrderResult wxPayAppOrderResult = new Gson().fromJson(vo.getPaymentData(), WxPayAppOrderResult.class);
            PayReq request = new PayReq();
            request.appId = wxPayAppOrderResult.getAppid();
                request.partnerId = wxPayAppOrderResult.getPartnerid();
                request.prepayId = wxPayAppOrderResult.getPrepayid();
                request.packageValue = wxPayAppOrderResult.getPackageValue();
                request.nonceStr = wxPayAppOrderResult.getNoncestr();
                request.timeStamp = wxPayAppOrderResult.getTimestamp();
                request.sign = wxPayAppOrderResult.getSign();
                // Product name, price and description joined with no separators.
                request.extData = listBean.getProductName() + listBean.getPrice() + listBean.getProductDesc(); // optional
            // The launch result is only logged; the payment outcome is not read here.
            if (msgApi.sendReq(request)) {
                LogUtils.d("支付调起" );
            }else {
                LogUtils.d("支付没调起" );
            }
            
        });
        
    }
    // 轮询订单状态，直到得到结果或超过重试次数
    private void getOrderStatus(String out_trade_no) {
        // Each call resets the retry count and the loop flag, so every new query starts with a
        // full retry budget.
        orderStatusNumbes = 0;
        shouldLoading.set(true);
         HttpApiService apiService = HttpUtils.getService(HttpApiService.class);
        AppExecutors.runNetworkIO(()->{
           viewModel.dialogLiveData.postValue(true);
             
            while (shouldLoading.get()){
                // The order id must be numeric, because Long.valueOf throws on anything else.
                long orderNo = Long.valueOf(out_trade_no);
                DataResponse<OrderStatus> orderResponse = apiService.queryOrderStatus(orderNo);
                // A failed query counts as status 1, so a network error just uses up another
                // retry.
                int status = orderResponse.isSuccess() ? orderResponse.getData().getOrder().getStatus() : 1;
                switch (status){
                    case 1:
                    default:
                       //未支付(查询失败或未知状态同样重试). 即使8000也可能有订单创建没有支付  重新尝试
                        try {
                            // Each unpaid round waits one second and then counts. The loop stops
                            // once the count exceeds 10, that is after 11 unpaid queries, about 11
                            // seconds. An interrupted sleep skips the increment, so that round is
                            // not counted.
                            Thread.sleep(1000);
                            orderStatusNumbes++;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (orderStatusNumbes > 10) {
                            viewModel.dialogLiveData.postValue(false);
                            shouldLoading.set(false);
                        }
                        break;
                    // Paid: stop looping, log in again with the stored credentials to get a fresh
                    // token, and save the login reply and token before reporting the outcome.
                    case 2:
                        //已支付。
                        shouldLoading.set(false);
//                            刷新token
                        String userName = APPConfig.getUserName();
                        String password = APPConfig.getUserPassword();
                        // Runs synchronously on this network thread; the loop flag is already
                        // false, so the loop ends after this case.
                        DataResponse<LoginRes> response = apiService.login(new LoginReq(userName, password));
                        if (response.isSuccess()) {
                            LoginRes data = response.getData();
                            String logininfo = new Gson().toJson(data);
                            SPUtils.setParam("logininfo", logininfo);
                            SPUtils.setParam("token",data.getUserVo().getToken());
                            viewModel.orderStateLiveData.postValue(ApiResponse.success());
                        }else {
                            viewModel.orderStateLiveData.postValue(ApiResponse.fail(response.getMessage()));
                        }


                        viewModel.dialogLiveData.postValue(false);
                        break;
                    // Refunded and closed both stop the loop and post a failure message, which the
                    // observer shows as a toast.
                    case 3:
                        viewModel.dialogLiveData.postValue(false);
                        shouldLoading.set(false);
                        viewModel.orderStateLiveData.postValue(ApiResponse.fail("交易已退款"));
                        break;
                    case 4:
                        viewModel.dialogLiveData.postValue(false);
                        shouldLoading.set(false);
                        viewModel.orderStateLiveData.postValue(ApiResponse.fail("交易已关闭"));
                        break;
                    
                }
            }
      
            
        });
    }
    /**
     * Retry counter and loop flag, written by the polling thread and reset by each getOrderStatus
     * call; the flag is atomic because it is set on more than one thread.
     */
    private int orderStatusNumbes = 0;
     AtomicBoolean shouldLoading = new AtomicBoolean(true);

    @OnClick(R.id.tv_comfirm)
    public void onViewClicked() {
        // There is nothing to order until the products have loaded.
        if (list.isEmpty()) {
            return;
        }
        final ProductRes.ListBean listBean = list.get(selectProduct);
        if (isWxPay) {
            // The second argument is always empty here; getPaydesc adds a note saying which
            // payment apps are installed.
            viewModel.createOrder(listBean, "", getPaydesc(), TYPE_WXPAY);
        } else {
            viewModel.createOrder(listBean, "", getPaydesc(), TYPE_ALIPAY);
        }

    }

    public boolean hasAliPay() {
        return checkApkExist("com.eg.android.AlipayGphone");
    }

    public boolean hasWeixin() {
        return checkApkExist("com.tencent.mm");
    }

    /**
     * For example, with Alipay installed and WeChat missing the result is "有支付宝,无微信。".
     */
    private String getPaydesc() {
        StringBuffer stringBuffer = new StringBuffer();
        if (hasAliPay()) {
            stringBuffer.append("有支付宝,");
        } else {
            stringBuffer.append("无支付宝.");
        }
        if (hasWeixin()) {
            stringBuffer.append("有微信。");
        } else {
            stringBuffer.append("无微信。");
        }
        return stringBuffer.toString();
    }

    /**
     * 检查手机上是否安装了指定的软件
     */
    public boolean checkApkExist(String packageName) {
        // A null or empty name counts as not installed.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // The lookup succeeds when the package manager knows the package; this flag also
            // includes uninstalled packages that still have data kept.
            getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
