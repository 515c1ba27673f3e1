/*
 * Host screen with a back button and one TravelHomeFragment, created with two empty-string
 * arguments, in the content container; the activity itself does no view model work or data
 * loading.
 */
package com.mimevex.street.ui.activity.map;

import android.os.Bundle;

import com.mimevex.street.R;
import com.mimevex.street.base.BaseActivity;
import com.mimevex.street.ui.fragment.TravelHomeFragment;
import com.mimevex.street.ui.viewmodel.EmptyViewModel;

/**
 * 全部景区 全球景区 国内景区 景区直播
 */
public class LiveActivity extends BaseActivity<EmptyViewModel> {

    @Override
    protected int layoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, TravelHomeFragment.newInstance("", "")).commit();
        }
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
    }
}
