/*
 * Hosts three tab fragments in one container and switches between them by hiding the current one
 * and showing the selected one. initData first shows the optional full-screen ad and banner ad
 * when APPConfig allows ads and their ids are stored. It then adds all fragments once and wires
 * the bottom RadioGroup to the switching logic. currentFragment tracks which fragment is visible
 * so that each switch can hide it, and back-press handling depends on it.
 */
package com.mimevex.street;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.mimevex.street.adcontroller.AdController;
import com.mimevex.street.adcontroller.BannerLoadListener;
import com.mimevex.street.adcontroller.utils.BannerAdManager;
import com.mimevex.street.adcontroller.utils.UIUtils;
import com.mimevex.street.base.BaseActivity;
import com.mimevex.street.ui.customerview.NewUserDialog;
import com.mimevex.street.ui.fragment.HomeFragment;
import com.mimevex.street.ui.fragment.MineFragment;
import com.mimevex.street.ui.fragment.NewArFragment;
import com.mimevex.street.ui.viewmodel.MainViewModel;
import com.mimevex.street.utils.SPUtils;
import com.kongzue.dialog.v2.CustomDialog;

public class MainActivity extends BaseActivity<MainViewModel> {

    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.rg_main_menu)
    RadioGroup mMenuRg;
    @BindView(R.id.rl_ad)
    RelativeLayout adLayout;

    NewUserDialog newUserDialog;

    final HomeFragment homeFragment = HomeFragment.newInstance("", "");
    final MineFragment mineFragment = MineFragment.newInstance("", "");
    final NewArFragment arFragment = NewArFragment.newInstance("", "");
    /**
     * Must always name the visible fragment, because each tab switch hides whatever it names.
     */
    Fragment currentFragment = homeFragment;
    final FragmentManager fm = getSupportFragmentManager();
    private BannerAdManager bannerAdManager;
    private BannerLoadListener bannerLoadListener;
    /**
     * Limits reloads after banner errors to three; with all of them failing, the banner is
     * requested four times in total.
     */
    private int retryAd = 3;
    private String addFriendName;
    private CustomDialog customDialog;


    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 三个页面每次都重新添加，不让 FragmentManager 恢复旧的页面（否则重建后页面重叠）
        super.onCreate(null);
    }

    @Override
    protected void initData() {
        String adFullId = (String) SPUtils.getParam("adFullAd", "");
        if (APPConfig.isShowAd() && !TextUtils.isEmpty(adFullId)) {
            AdController.getInstance().showFullAd(this, adFullId);
        }
        //广告
        String bannerId = (String) SPUtils.getParam("adBannerAd", "");
        if (APPConfig.isShowAd() && !TextUtils.isEmpty(bannerId)) {
            adLayout.setVisibility(View.VISIBLE);
            // The banner request uses the full screen width in pixels and a height value of 75.
            int splashWidthPx = UIUtils.getScreenWidthInPx(activity);

            bannerAdManager = new BannerAdManager(this, adLayout);
            bannerLoadListener = new BannerLoadListener() {
                @Override
                public void onLoadFinish() {
                    adLayout.setVisibility(View.VISIBLE);

                }

                @Override
                public void onLoadError() {
                    // The layout is hidden after every error, and onLoadFinish makes it visible
                    // again if a retry succeeds.
                    if (retryAd > 0) {
                        bannerAdManager.loadExpressAd(bannerId, splashWidthPx, 75, bannerLoadListener);
                        retryAd--;
                    }
                    adLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdClose() {
                    adLayout.setVisibility(View.GONE);
                }
            };
            bannerAdManager.loadExpressAd(bannerId, splashWidthPx, 75, bannerLoadListener);
        } else {
            adLayout.setVisibility(View.GONE);
        }

        // All three fragments are added up front, and only home is shown at first, so later
        // switches need only hide/show and never re-add.
        fm.beginTransaction().add(R.id.content, mineFragment, "mine").hide(mineFragment).commit();
        fm.beginTransaction().add(R.id.content, arFragment, "travel").hide(arFragment).commit();
        fm.beginTransaction().add(R.id.content, homeFragment, "home").show(homeFragment).commit();

        mMenuRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Reads the checked id from the group, which is the same value passed in as
                // checkedId.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_main_location:
                        fm.beginTransaction().hide(currentFragment).show(homeFragment).commit();
                        currentFragment = homeFragment;
                        break;
                    case R.id.rb_main_ar:
                        fm.beginTransaction().hide(currentFragment).show(arFragment).commit();
                        currentFragment = arFragment;
                        break;
                    case R.id.rb_main_wo:
                        fm.beginTransaction().hide(currentFragment).show(mineFragment).commit();
                        currentFragment = mineFragment;
                        break;
                }

            }
        });
        // Right after setup the AR fragment replaces home as the visible one, without changing
        // which radio button is checked.
        fm.beginTransaction().hide(currentFragment).show(arFragment).commit();
        currentFragment = arFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (newUserDialog != null) {
            newUserDialog.dismiss();
        }
        if (bannerAdManager != null) {
            bannerAdManager.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public void showNewUserDialog() {
        if (newUserDialog == null) {
            newUserDialog = new NewUserDialog(this);
        }
        newUserDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onBackPressed() {
        // Back is consumed on every tab: from home the task moves to the background, and from
        // other tabs nothing happens because super is not called.
        if (currentFragment == homeFragment) {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void hideKeyboard() {//收起软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method reports itself active, using the decor
        // view's window token.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
