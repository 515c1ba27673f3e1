/*
 * Shows the account page: the stored user name, the app version, and rows for the support contact,
 * the two web pages, logout and account deletion. Login state is read from APPConfig's stored user
 * name on every resume and after logout or deletion, and showLogin switches the labels and the
 * deletion row to match. Clicks route through onViewClicked to dialogs built with CustomDialog,
 * whose button listeners dismiss the dialog through the shared customDialog field. Account
 * deletion needs two confirmations, then calls the view model, whose logoutUserLiveData result
 * either clears stored config or toasts the server message.
 */
package com.mimevex.street.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mimevex.street.APPConfig;
import com.mimevex.street.MainActivity;
import com.mimevex.street.R;
import com.mimevex.street.base.BaseFragment;
import com.mimevex.street.ui.viewmodel.MineViewModel;
import com.mimevex.street.utils.AppInfoUtils;
import com.mimevex.street.utils.JumpUtils;
import com.mimevex.street.utils.ShareLocationUtils;
import com.mimevex.street.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

public class MineFragment extends BaseFragment<MineViewModel> {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.kefu)
    LinearLayout kefu;
    @BindView(R.id.xieyi)
    LinearLayout xieyi;
    @BindView(R.id.yinsi)
    LinearLayout yinsi;
    @BindView(R.id.tv_appverion)
    AppCompatTextView tvAppVersion;
    @BindView(R.id.del_user)
    LinearLayout delUser;
    @BindView(R.id.tv_logout)
    TextView logout;

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Set in onAttach by casting the host activity, so attaching to any other activity type throws
     * ClassCastException.
     */
    private MainActivity mainActivity;
    /**
     * Shown and shared by shareAddressDialog; it is set only through setAddress and stays null
     * until that is called.
     */
    private String address;

    /**
     * Reassigned by every dialog-opening method, and the button lambdas read it at click time, so
     * they dismiss the most recently shown dialog.
     */
    private CustomDialog customDialog;

    /**
     * Storing the values in the arguments Bundle lets them survive fragment recreation, because
     * onCreate reads them back from there.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The logout row acts as a login link when no user name is stored; otherwise it asks the user
     * to confirm logging out.
     */
    @OnClick({R.id.kefu, R.id.yinsi, R.id.xieyi, R.id.logout, R.id.del_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.del_user:
                showLogoutUserDialog();
                break;
            case R.id.iv_back:
                if (mainActivity != null) {
                    mainActivity.onBackPressed();
                }
                break;
            case R.id.kefu:
                showKefuDialog();
                break;
            case R.id.xieyi:
                JumpUtils.goWeb(0, false);
                break;
            case R.id.yinsi:
                JumpUtils.goWeb(1, false);
                break;
            case R.id.logout:
                if (TextUtils.isEmpty(APPConfig.getUserName())) {
                    JumpUtils.goLogin();
                } else {
                    showLogoutDialog();
                }
                break;
        }
    }

    private void showKefuDialog() {
        // The callback receives the inflated dialog view: it fills the contact text from
        // APPConfig.getQQ, then wires the close and copy buttons.
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_show_kefu, (dialog, v) -> {
            TextView tvCopy = v.findViewById(R.id.tv_copy);
            TextView tvKefu = v.findViewById(R.id.tv_kefu);
            tvKefu.setText(APPConfig.getQQ());
            v.findViewById(R.id.iv_close).setOnClickListener(v1 -> customDialog.doDismiss());
            tvCopy.setOnClickListener(v1 -> {
                // Copies the text the dialog currently shows as plain text with an empty label,
                // then closes the dialog.
                ClipboardManager cm = (ClipboardManager) getActivity().getApplicationContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("", tvKefu.getText().toString());
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToast("客服邮箱已复制");
                customDialog.doDismiss();
            });
        });
    }

    private void showLogoutDialog() {
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_logout, (dialog, v) -> {
            v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> customDialog.doDismiss());
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                // Stored config is cleared before the refresh, so showLogin finds an empty user
                // name and switches to the logged-out labels.
                APPConfig.clear();
                customDialog.doDismiss();
                showLogin();
            });
        });
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Prefixes the version name with V, so a version name of 1.2.0 shows as V1.2.0.
        tvAppVersion.setText("V" + AppInfoUtils.getAppVersionName());
    }

    private void shareAddressDialog() {
        // The prompt shows address, and confirming passes the same string to
        // ShareLocationUtils.shareUrl.
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_share_address, (dialog, v) -> {
            TextView tvPrompt = v.findViewById(R.id.tv_prompt);
            tvPrompt.setText(address);
            v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> customDialog.doDismiss());
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                ShareLocationUtils.shareUrl(getActivity(), address);
                customDialog.doDismiss();
            });
        });
    }

    @Override
    protected void initViewModel() {
        // With the fragment as lifecycle owner, LiveData delivers results only while the fragment
        // is started and drops the observer when it is destroyed.
        viewModel.logoutUserLiveData.observe(this, stringApiResponse -> {
            // On success the session is cleared and the header refreshed, the same as for logout.
            // On failure only the response message is shown, and stored state is kept.
            if(stringApiResponse.isSuccess()){
                APPConfig.clear();
                showLogin();
                ToastUtils.showToast("注销成功");
            }else{
                ToastUtils.showToast(stringApiResponse.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a login made in another screen, for example after
        // returning from JumpUtils.goLogin.
        showLogin();
    }

    /**
     * TextUtils.isEmpty treats both null and an empty string as logged out. When logged in, the
     * row shows the name, the deletion row is visible, and the logout label changes.
     */
    private void showLogin() {
        //判断是否是登陆的状态
        if (!TextUtils.isEmpty(APPConfig.getUserName())) {
            String telephone = APPConfig.getUserName();
            tvPhone.setText(telephone);
            delUser.setVisibility(View.VISIBLE);
            logout.setText("退出账号");
        }else{
            delUser.setVisibility(View.GONE);
            logout.setText("前往登录");
            tvPhone.setText("未登录");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * First of two confirmation steps: confirming closes this dialog and opens the second, which
     * alone sends the request.
     */
    private void showLogoutUserDialog() {
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_destroy_user, (dialog, v) -> {
            v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> customDialog.doDismiss());
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                customDialog.doDismiss();
                showConfirmLogoutDialog();
            });
        });
    }

    /**
     * Only this dialog's confirm button calls viewModel.logoutUser, and the outcome arrives
     * through the observer set up in initViewModel.
     */
    private void showConfirmLogoutDialog() {
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_confirm_destroy_user, (dialog, v) -> {
            v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> customDialog.doDismiss());
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                customDialog.doDismiss();
                viewModel.logoutUser();
            });
        });
    }
}
