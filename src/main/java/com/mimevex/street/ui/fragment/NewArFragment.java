/*
 * Shows two grids fed by StreetViewModel: a three-item preview of live items of a fixed type, and
 * a paged two-column list filtered by a city chosen from tabs. initData sets up the adapters and
 * listeners and sends the first three requests. initViewModel observes the type and city-list
 * results, while initData observes the by-city results. Paging state (page, hasData, mCity,
 * shouldAddNewData) is shared by the load-more listener, the tab listener and the by-city
 * observer, so a tab change resets it and the next response replaces the list instead of
 * appending. Each item tap and the see-all button first pass through checkLogin.
 */
package com.mimevex.street.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimevex.street.APPConfig;
import com.mimevex.street.R;
import com.mimevex.street.base.BaseFragment;
import com.mimevex.street.net.data.DataResponse;
import com.mimevex.street.net.res.CityResponse;
import com.mimevex.street.net.res.StreetResponse;
import com.mimevex.street.ui.activity.map.LiveActivity;
import com.mimevex.street.ui.activity.map.ShowARActivity;
import com.mimevex.street.ui.activity.map.ShowLiveActivity;
import com.mimevex.street.ui.adapter.ArAdapter;
import com.mimevex.street.ui.adapter.TravelAdapter;
import com.mimevex.street.ui.viewmodel.StreetViewModel;
import com.mimevex.street.utils.AppInfoUtils;
import com.mimevex.street.utils.JumpUtils;
import com.mimevex.street.utils.LogUtils;
import com.mimevex.street.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class NewArFragment extends BaseFragment<StreetViewModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.rv_new_ar_live)
    RecyclerView mLiveRecycle;

    @BindView(R.id.rv_ar)
    RecyclerView mArRecycle;

    /**
     * Container of the live section; initView hides it for one distribution channel.
     */
    @BindView(R.id.ll_live)
    LinearLayout mLiveLayout;

    /**
     * Gets one tab per entry of cityBeanList, added in list order, so a tab's position is also its
     * index in that list.
     */
    @BindView(R.id.tl_home_travel)
    TabLayout mTab;

    private TravelAdapter travelAdapter;
    /**
     * One-based page of the by-city list. Load-more advances it, a tab change resets it to 1, and
     * a failed response steps it back so the same page is asked for again.
     */
    private int page = 1;
    private int pageSize = 10;
    private ArAdapter mArAdapter;
    private ProgressDialog progressDialog;
    private boolean canAutoLoadData = true;
    /**
     * Set by a tab change so the next by-city response replaces the adapter's data instead of
     * being appended. It is cleared once that response is applied.
     */
    private boolean shouldAddNewData = false;
    /**
     * Holds the next-page flag of the last successful response. While it is false, a load-more
     * trigger disables loading instead of fetching.
     */
    private boolean hasData = true;
    /**
     * City filter sent with each by-city request; it starts at a fixed default and then takes the
     * area of the selected tab.
     */
    private String mCity = "全部";
    /**
     * Filled by the city-list observer; it stays null until a successful city response arrives.
     */
    List<CityResponse.CityBean> cityBeanList;
    /**
     * The login prompt on screen, kept so a new prompt can close the old one and its own buttons
     * can dismiss it.
     */
    private CustomDialog customDialog;

    public NewArFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument bundle under the param keys; nothing in this class reads
     * them back.
     */
    public static NewArFragment newInstance(String param1, String param2) {
        NewArFragment fragment = new NewArFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Hides the whole live section when the channel metadata contains the checked substring;
        // the rest of the screen is unaffected.
        if (AppInfoUtils.metadata("UMENG_CHANNEL").contains("huawei")) {
            mLiveLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        travelAdapter = new TravelAdapter(new ArrayList<>(), getContext());
        mLiveRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mLiveRecycle.setAdapter(travelAdapter);
        travelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // checkLogin returns true after showing the login prompt, so a tap without a user
                // name stops here and the player is not opened.
                if (checkLogin()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ShowLiveActivity.class);
                intent.putExtra("url", travelAdapter.getData().get(position).getBroadcastUrl());
                intent.putExtra("name", travelAdapter.getData().get(position).getName());
                startActivity(intent);
            }
        });

        progressDialog = new ProgressDialog(getContext()); // 创建进度对话框对象
        progressDialog.setTitle("正在加载"); // 设置进度条标题
        // Shown before the requests and dismissed by whichever observer, type or by-city, receives
        // a result first.
        progressDialog.show();

        // Asks for page 3 with page size 3 of the fixed type, the same page and size arguments
        // TravelFragment pages with. The live grid has no load-more listener, so this is its only
        // load.
        viewModel.getStreetDataByType("景区直播", 3, 3);
        viewModel.getCityList();
        // First page for the default city. LiveData gives its latest value to an observer added
        // later, so the request may go out before the observer below is registered.
        viewModel.getStreetDataByCity(mCity, page, pageSize);
        mArAdapter = new ArAdapter(new ArrayList<>(), getActivity());
        mArRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mArRecycle.setAdapter(mArAdapter);
        mArAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkLogin()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ShowARActivity.class);
                intent.putExtra("url", mArAdapter.getData().get(position).getBroadcastUrl());
                intent.putExtra("name", mArAdapter.getData().get(position).getName());
                startActivity(intent);
            }
        });
        // Runs when the AR list scrolls to its end. Example: page 1 reported a next page, so the
        // first trigger raises page to 2 and requests it for the current city.
        mArAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasData) {
                    page++;
                    LogUtils.d("mCity=" + mCity + ",page=" + page);
                    viewModel.getStreetDataByCity(mCity, page, pageSize);
                } else {
                    mArAdapter.setEnableLoadMore(false);
                }
            }
        }, mArRecycle);
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The flag and the page are reset before the request so that the response restarts
                // the list from page 1.
                shouldAddNewData = true;
                page = 1;
                if (mArAdapter != null) {
                    // Clears the old city's items at once so they are not shown while the new city
                    // loads.
                    mArAdapter.setNewData(new ArrayList<>());
                }
                // The tab position works as an index into cityBeanList because tabs were added in
                // the same order.
                mCity = cityBeanList.get(tab.getPosition()).getArea();
                viewModel.getStreetDataByCity(mCity, page, pageSize);
                // Lets load-more fetch again for the new city, since the previous city may already
                // have reached its last page.
                hasData = true;
                progressDialog.show();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewModel.byCityStreetLiveData.observe(this, new Observer<DataResponse<StreetResponse>>() {
            @Override
            public void onChanged(DataResponse<StreetResponse> ar) {
                // Every by-city result, success or failure, first closes the loading dialog.
                progressDialog.dismiss();
                if (!ar.isSuccess()) {
                    // 加载失败：提示，下次滑到底部时重新请求这一页
                    page--;
                    ToastUtils.showToast(ar.getMessage());
                    // Marks the pending load-more as failed on the adapter.
                    mArAdapter.loadMoreFail();
                    return;
                }
                // After a tab change the page-1 list replaces the cleared data; otherwise each
                // page is appended.
                if (shouldAddNewData) {
                    mArAdapter.setNewData(ar.getData().getPageInfo().getList());
                    shouldAddNewData = false;
                } else {
                    mArAdapter.addData(ar.getData().getPageInfo().getList());
                }
                // Ends the current loading state; if the response reports no next page,
                // loadMoreEnd then marks the end of the list.
                mArAdapter.loadMoreComplete();
                hasData = ar.getData().getPageInfo().isHasNextPage();
                if (!hasData) {
                    mArAdapter.loadMoreEnd();
                }
            }
        });
    }

    /**
     * Returns true when APPConfig holds no user name, and callers must then stop. It first
     * dismisses any earlier prompt so at most one is shown. It then opens a dialog whose cancel
     * button closes it and whose confirm button opens login through JumpUtils before closing. It
     * returns false when a user name is present.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(APPConfig.getUserName())) {
            if (customDialog != null) {
                customDialog.doDismiss();
            }
            customDialog = CustomDialog.show(getActivity(), R.layout.dialog_gologin, (dialog, v) -> {
                v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> customDialog.doDismiss());
                v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                    JumpUtils.goLogin();
                    customDialog.doDismiss();
                });
            });
            return true;
        }
        return false;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_new_ar;
    }

    @Override
    protected void initViewModel() {
        // Fills the three-item preview. Each result is appended, and an exception from a missing
        // data or page body is caught and printed, so the grid stays as it was.
        viewModel.byTypeStreetLiveData.observe(this, new Observer<DataResponse<StreetResponse>>() {
            @Override
            public void onChanged(DataResponse<StreetResponse> street) {
                progressDialog.dismiss();
                try {
                    travelAdapter.addData(street.getData().getPageInfo().getList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        viewModel.getCityLiveData.observe(this, new Observer<DataResponse<CityResponse>>() {
            @Override
            public void onChanged(DataResponse<CityResponse> cityResponse) {
                // A failed city response is ignored, so no tabs are added; on success the list is
                // kept and each city gets a tab labelled with its area.
                if (!cityResponse.isSuccess()) {
                    return;
                }
                cityBeanList = cityResponse.getData().getList();
                for (int i = 0; i < cityBeanList.size(); i++) {
                    mTab.addTab(mTab.newTab().setText(cityBeanList.get(i).getArea()));
                }
            }
        });
    }

    @OnClick({R.id.tv_find_all_live})
    public void onClick(View view) {
        // Only one view is bound to this handler, so there is a single case: after the login check
        // it opens the full live list.
        switch (view.getId()) {
            case R.id.tv_find_all_live: {
                if (checkLogin()) {
                    return;
                }
                startActivity(new Intent(getActivity(), LiveActivity.class));
            }
        }
    }
}
