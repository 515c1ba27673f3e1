/*
 * Login and registration screen. It reads the trimmed phone and password, validates them and hands
 * them to LoginViewModel, whose LiveData results drive the toasts and navigation. When APPConfig
 * has verification on, the code row is shown and registration also sends the SMS code. A
 * successful registration triggers a login with the same inputs, and a successful login closes the
 * screen.
 */
package com.mimevex.street.ui.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mimevex.street.APPConfig;
import com.mimevex.street.R;
import com.mimevex.street.base.BaseActivity;
import com.mimevex.street.ui.viewmodel.LoginViewModel;
import com.mimevex.street.utils.ToastUtils;

/**
 * 登录 注册(开启验证时需短信验证码)
 */
public class LoginActivity extends BaseActivity<LoginViewModel> {

    private EditText edPhone;
    private EditText edPassword;
    private EditText edCode;

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        edPhone = findViewById(R.id.ed_phone);
        edPassword = findViewById(R.id.ed_password);
        edCode = findViewById(R.id.ed_code);
        // Visibility is set once here, while the register click reads the flag again each time it
        // is pressed.
        findViewById(R.id.ll_code).setVisibility(APPConfig.isShowVerification() ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Login runs only when both phone and password are non-empty after trimming.
        findViewById(R.id.tv_login).setOnClickListener(v -> {
            if (checkInput()) {
                viewModel.login(phone(), password());
            }
        });
        // Requesting a code needs only a phone number; the password may still be blank, and the
        // number's format is not checked.
        findViewById(R.id.tv_get_code).setOnClickListener(v -> {
            if (TextUtils.isEmpty(phone())) {
                ToastUtils.showToast("请输入手机号");
                return;
            }
            viewModel.getVerification(phone());
        });
        // Plain registration when verification is off; otherwise an empty code stops with a toast
        // before anything is sent.
        findViewById(R.id.tv_register).setOnClickListener(v -> {
            if (!checkInput()) {
                return;
            }
            if (!APPConfig.isShowVerification()) {
                viewModel.registered(phone(), password());
            } else if (TextUtils.isEmpty(edCode.getText().toString().trim())) {
                ToastUtils.showToast("请输入验证码");
            } else {
                viewModel.registeredByVerification(phone(), password(), edCode.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initViewModel() {
        // Success shows a toast and closes the screen; failure shows the server message.
        viewModel.loginLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                ToastUtils.showToast("登录成功");
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.registeredLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // Registration success logs in right away with whatever the inputs hold now, so
                // the user does not press login separately.
                viewModel.login(phone(), password());
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        // Shows one toast either way: a fixed text on success, the server message on failure.
        viewModel.verificationLiveData.observe(this, response ->
                ToastUtils.showToast(response.isSuccess() ? "验证码已发送" : response.getMessage()));
    }

    @Override
    protected void initData() {
    }

    /**
     * Trimmed, so input made only of spaces counts as empty in checkInput.
     */
    private String phone() {
        return edPhone.getText().toString().trim();
    }

    private String password() {
        return edPassword.getText().toString().trim();
    }

    /**
     * Shows one toast for either missing field and returns false, so each caller simply returns.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(phone()) || TextUtils.isEmpty(password())) {
            ToastUtils.showToast("请输入手机号和密码");
            return false;
        }
        return true;
    }
}
