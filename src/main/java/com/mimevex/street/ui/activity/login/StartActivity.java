/*
 * Splash screen that gates first use on an agreement dialog and then loads remote config before
 * opening MainActivity. initData reads the first_enter flag: on first launch the dialog is shown,
 * otherwise findConfig runs at once. The configLiveData observer saves settings on success but
 * opens MainActivity and finishes either way, so a failed config request still lets the user in.
 * The agreed field links the dialog to the observer: only a launch in which the user has just
 * confirmed calls initSdk from here.
 */
package com.mimevex.street.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.kongzue.dialog.v2.CustomDialog;
import com.mimevex.street.App;
import com.mimevex.street.MainActivity;
import com.mimevex.street.R;
import com.mimevex.street.base.BaseActivity;
import com.mimevex.street.ui.viewmodel.LoginViewModel;
import com.mimevex.street.utils.JumpUtils;
import com.mimevex.street.utils.SPUtils;

import java.util.Map;

/**
 * 启动页 首次进入需同意用户协议和隐私政策 获取配置后进入首页
 */
public class StartActivity extends BaseActivity<LoginViewModel> {

    /**
     * Kept so the dialog's button handlers can dismiss it.
     */
    private CustomDialog customDialog;
    private boolean agreed;

    @Override
    protected int layoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initViewModel() {
        viewModel.configLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                saveConfig(response.getData().getResultMap());
            }
            if (agreed) {
                App.getInstance().initSdk();
            }
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }

    @Override
    protected void initData() {
        // The Boolean default makes getParam return a Boolean, which the cast unboxes; a missing
        // key means first launch.
        if ((boolean) SPUtils.getParam("first_enter", true)) {
            showAgreementDialog();
        } else {
            viewModel.findConfig();
        }
    }

    private void showAgreementDialog() {
        customDialog = CustomDialog.show(this, R.layout.dialog_agreement, (dialog, v) -> {
            v.findViewById(R.id.xieyi).setOnClickListener(v1 -> JumpUtils.goWeb(0, false));
            v.findViewById(R.id.yinsi).setOnClickListener(v1 -> JumpUtils.goWeb(1, false));
            // Declining stores nothing, so the dialog shows again on the next launch.
            v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
                customDialog.doDismiss();
                finish();
            });
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                customDialog.doDismiss();
                // Stored before the request so a later launch skips the dialog even if config
                // loading fails.
                SPUtils.setParam("first_enter", false);
                agreed = true;
                viewModel.findConfig();
            });
        });
    }

    //保存配置 验证码开关 城市收费 谷歌街景地址 广告
    private void saveConfig(Map<String, String> resultMap) {
        // Written on every success: a missing or any other value stores false, e.g. isVerification
        // absent gives false.
        SPUtils.setParam("isShowVerification", "1".equals(resultMap.get("isVerification")));
        String isCharge = resultMap.get("isCharge");
        if (!TextUtils.isEmpty(isCharge)) {
            // isCharge 0 stores is_city_free true and any other non-empty value stores false; an
            // empty or missing value keeps the last stored flag.
            SPUtils.setParam("is_city_free", "0".equals(isCharge));
        }
        String[] keys = {"googleUrl", "isAd", "adAppid", "adBannerAd", "adFullAd"};
        for (String key : keys) {
            String value = resultMap.get(key);
            // Empty values are skipped so earlier stored strings survive a config that omits them.
            if (!TextUtils.isEmpty(value)) {
                SPUtils.setParam(key, value);
            }
        }
    }

    //应用详情设置页
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-activity context start this intent; the package URI selects this
        // app's own details page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
