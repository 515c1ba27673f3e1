/*
 * Shows a paged list of street-view entries filtered by city, with a three-column grid of cities
 * above it that acts as the filter. initData sets up the list adapter and, on its first call only,
 * asks the view model for the city list and for the first page of the current city. initViewModel
 * registers observers that build the city grid and either replace or append list pages as results
 * arrive. The paging state in page, hasData, mCity and shouldAddNewData is shared by the load-more
 * listener, the city click handler and the observers. Tapping an entry opens ShowARActivity with
 * that entry's URL and name.
 */
package com.mimevex.street.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimevex.street.R;
import com.mimevex.street.base.BaseFragment;
import com.mimevex.street.bean.ArBean;
import com.mimevex.street.net.data.DataResponse;
import com.mimevex.street.net.res.CityResponse;
import com.mimevex.street.net.res.StreetResponse;
import com.mimevex.street.ui.activity.map.ShowARActivity;
import com.mimevex.street.ui.adapter.ArAdapter;
import com.mimevex.street.ui.adapter.CityAdapter;
import com.mimevex.street.ui.viewmodel.StreetViewModel;
import com.mimevex.street.utils.LogUtils;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class ARFragment extends BaseFragment<StreetViewModel> {
    /**
     * Bundle keys that newInstance writes the two strings under and that onCreate reads them back
     * from.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.rv_ar)
    RecyclerView mArRecycle;
    @BindView(R.id.rv_city)
    RecyclerView mCityRecycle;


    /**
     * Set to false after the first automatic load, so later calls to initData do not fetch the
     * city list or the first page again.
     */
    private boolean canAutoLoadData = true;
    /**
     * Page number sent with each request, starting at 1; the load-more listener increments it and
     * a city switch resets it to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * When true, the next page result replaces the list instead of being appended to it; a city
     * switch sets it and the observer that uses it clears it.
     */
    private boolean shouldAddNewData = false;
    /**
     * Holds the hasNextPage flag from the last city page; while it is false, a load-more request
     * turns loading off instead of fetching.
     */
    private boolean hasData = true;
    private ArAdapter mArAdapter;
    private CityAdapter cityAdapter;
    /**
     * City filter sent with every page request; it starts as a fixed default and is replaced by
     * the area of the tapped city.
     */
    private String mCity = "全部";
    private ProgressDialog progressDialog;
    private CustomDialog customDialog;


    public ARFragment() {
    }

    /**
     * Puts the two strings into the arguments Bundle, which onCreate reads, so they are available
     * again whenever the fragment is re-created.
     */
    public static ARFragment newInstance(String param1, String param2) {
        ARFragment fragment = new ARFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments are null when the fragment was built with the no-argument constructor instead
        // of newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

        List<ArBean> arBeanList = new ArrayList<>();
        arBeanList.add(new ArBean("万里长城",
                "http://data.taagoo.com/pano/20181204968557.html?startscene=scene_64048&", ""));
        arBeanList.add(new ArBean("凤凰古镇",
                "http://data.taagoo.com/pano/20170100275391.html?startscene=scene_14987&", ""));
        arBeanList.add(new ArBean("云南泸沽湖",
                "http://data.taagoo.com/pano/20170501755118.html?startscene=scene_32816&", ""));
        arBeanList.add(new ArBean("福建天门山",
                "http://data.taagoo.com/pano/20170301030422.html?startscene=scene_11066&", ""));
        arBeanList.add(new ArBean("深圳世界之窗",
                "http://data.taagoo.com/pano/20170200410608.html?startscene=scene_1443&", ""));
        arBeanList.add(new ArBean("百度1",
                "http://api.map.baidu" +
                        ".com/pano/?x=772.1054172772455&y=16.529575445825927&lc=0&ak=YOUR_BAIDU_AK&mcode=A2:B6:5A:57:5E:94:96:8B:24:E8" +
                        ":F7:03:1F:70:95:95:2F:15:8C:3B;com.mimevex.street", ""));
        arBeanList.add(new ArBean("百度",
                "https://j.map.baidu.com/ab/HcLJ",
                ""));

        // The adapter starts empty, and rows arrive only through the page observers registered in
        // initViewModel.
        mArAdapter = new ArAdapter(new ArrayList<>(), getActivity());
        mArRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mArRecycle.setAdapter(mArAdapter);
        // The click reads the tapped row from the adapter's current data, so the position refers
        // to whatever list is shown at that moment.
        mArAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ShowARActivity.class);
                intent.putExtra("url", mArAdapter.getData().get(position).getBroadcastUrl());
                intent.putExtra("name", mArAdapter.getData().get(position).getName());
                startActivity(intent);
            }
        });

        // Created once and reused: the first load, the city click handler and both page observers
        // show or dismiss this same dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("正在获取街景");
        }

        // Only the first call loads the city list and the first page automatically
        if (canAutoLoadData) {
            viewModel.getCityList();

            // The dialog is shown before the first page is requested and is dismissed by a page
            // observer when a result arrives.
            progressDialog.show();
            viewModel.getStreetDataByCity(mCity, page, pageSize);
            canAutoLoadData = false;
        }

        // Fires when the list is scrolled to its end. Example: with page at 2 and hasData true,
        // page becomes 3 and page 3 for mCity is requested; once hasData is false, loading is
        // switched off instead.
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

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_street;
    }

    @Override
    protected void initViewModel() {
        // Each emission builds a new CityAdapter and click handler for the grid and replaces any
        // earlier adapter.
        viewModel.getCityLiveData.observe(this, new Observer<DataResponse<CityResponse>>() {
            @Override
            public void onChanged(DataResponse<CityResponse> cityResponseRes) {
                List<CityResponse.CityBean> cityBeanList = cityResponseRes.getData().getList();

                cityAdapter = new CityAdapter(cityBeanList, getContext());
                cityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Switching city restarts paging from the first page
                        if (cityAdapter.getSelect() != position) {
                            // The flag and the page reset are set before the request so that its
                            // result replaces the list, and the list is cleared right away so rows
                            // from the previous city are not shown or clicked in the meantime.
                            shouldAddNewData = true;
                            page = 1;
                            if (mArAdapter != null) {
                                mArAdapter.setNewData(new ArrayList<>());
                            }
                            viewModel.getStreetDataByCity(cityAdapter.getData().get(position).getArea(), page, pageSize);
                            // Resetting hasData lets the load-more listener fetch further pages
                            // for the new city.
                            hasData = true;
                            mCity = cityAdapter.getData().get(position).getArea();
                            progressDialog.show();
                            // Because the selection is recorded here, tapping the already-selected
                            // city again fails the position check above and does nothing.
                            cityAdapter.setSelect(position);
                        }
                    }
                });
                mCityRecycle.setLayoutManager(new GridLayoutManager(getContext(), 3));
                mCityRecycle.setAdapter(cityAdapter);
            }
        });
        // Replaces or appends rows by the same rule as the city observer below, but never touches
        // the load-more state or hasData.
        viewModel.byTypeStreetLiveData.observe(this, new Observer<DataResponse<StreetResponse>>() {
            @Override
            public void onChanged(DataResponse<StreetResponse> streetResponseDataResponse) {
                progressDialog.dismiss();
                LogUtils.d("getStreetDataByCity->" + shouldAddNewData + "size=" +
                        streetResponseDataResponse.getData().getPageInfo().getList().size() + ",-->" + viewModel.byTypeStreetLiveData);
                if (shouldAddNewData) {
                    mArAdapter.setNewData(streetResponseDataResponse.getData().getPageInfo().getList());
                    shouldAddNewData = false;
                } else {
                    mArAdapter.addData(streetResponseDataResponse.getData().getPageInfo().getList());
                }
            }
        });
        // Example: after a city switch, shouldAddNewData is true, so page 1 replaces the emptied
        // list; later pages are appended. loadMoreComplete ends the current load, and when the
        // response reports no next page, loadMoreEnd stops further requests.
        viewModel.byCityStreetLiveData.observe(this, new Observer<DataResponse<StreetResponse>>() {
            @Override
            public void onChanged(DataResponse<StreetResponse> streetResponseDataResponse) {
                progressDialog.dismiss();
                if (shouldAddNewData) {
                    mArAdapter.setNewData(streetResponseDataResponse.getData().getPageInfo().getList());
                    shouldAddNewData = false;
                } else {
                    mArAdapter.addData(streetResponseDataResponse.getData().getPageInfo().getList());
                }
                mArAdapter.loadMoreComplete();
                hasData = streetResponseDataResponse.getData().getPageInfo().isHasNextPage();
                if (!hasData) {
                    mArAdapter.loadMoreEnd();
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();


    }





    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


}
