/*
 * Place search screen: the typed words and the city passed in the city extra are encoded into a
 * place suggestion URL, which BaiduStreetModel fetches. Results come back through
 * searchAddressLiveData, whose observer switches between the result list and a no-data view.
 * Tapping a child view of a result row hands that suggestion to JumpUtils.goSearchAddress.
 */
package com.mimevex.street.ui.activity.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimevex.street.R;
import com.mimevex.street.base.BaseActivity;
import com.mimevex.street.ui.adapter.SearchAddressAdapter;
import com.mimevex.street.ui.viewmodel.BaiduStreetModel;
import com.mimevex.street.utils.JumpUtils;
import com.mimevex.street.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 地点搜索 extra city  百度地点输入提示
 */
public class SearchActivity extends BaseActivity<BaiduStreetModel> {

    /**
     * First placeholder takes the query, second the region; both are URL-encoded before
     * substitution.
     */
    private static final String SUGGESTION_URL = "http://api.map.baidu.com/place/v2/suggestion?query=%s&region=%s&city_limit=false&output=json";

    private EditText mFindEd;
    private RecyclerView mSearchRV;
    private View mSearchNodata;
    private SearchAddressAdapter searchAddressAdapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mFindEd = findViewById(R.id.ed_find);
        mSearchRV = findViewById(R.id.rv_search);
        mSearchNodata = findViewById(R.id.iv_search_nodata);
        searchAddressAdapter = new SearchAddressAdapter(new ArrayList<>(), this);
        searchAddressAdapter.setOnItemChildClickListener((adapter, view, position) ->
                JumpUtils.goSearchAddress(searchAddressAdapter.getData().get(position)));
        mSearchRV.setLayoutManager(new LinearLayoutManager(this));
        mSearchRV.setAdapter(searchAddressAdapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_find).setOnClickListener(v -> search());
    }

    @Override
    protected void initViewModel() {
        viewModel.searchAddressLiveData.observe(this, bean -> {
            // A null bean, a null result or an empty list all show the no-data view; the adapter
            // keeps its old rows, only hidden.
            if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
                searchAddressAdapter.setNewData(bean.getResult());
                mSearchRV.setVisibility(View.VISIBLE);
                mSearchNodata.setVisibility(View.GONE);
            } else {
                mSearchRV.setVisibility(View.GONE);
                mSearchNodata.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void search() {
        // Trimmed so input of only spaces counts as empty and sends no request.
        String words = mFindEd.getText().toString().trim();
        if (TextUtils.isEmpty(words)) {
            ToastUtils.showToast("请输入地点");
            return;
        }
        String city = getIntent().getStringExtra("city");
        try {
            // A missing or empty city extra searches the whole country with 全国 as the region.
            viewModel.getSearchAddress(String.format(SUGGESTION_URL, URLEncoder.encode(words, "UTF-8"),
                    URLEncoder.encode(TextUtils.isEmpty(city) ? "全国" : city, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            ToastUtils.showToast(e.getMessage());
        }
    }
}
