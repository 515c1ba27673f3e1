/*
 * Shows street-view entries of the google type in a two-column grid with endless paging, fetched
 * directly over HTTP on a background executor instead of through the view model. onCreate creates
 * the adapter and starts loading the first page. Each load combines the rows already shown with
 * the new page into tempData and signals mHandler, which replaces the adapter's data and updates
 * the load-more state. The load-more listener requests the next page only while hasData is true.
 * Tapping an entry opens GoogleSreetActivity with its coordinates and name, or shows a toast when
 * either coordinate is zero.
 */
package com.mimevex.street.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimevex.street.AppExecutors;
import com.mimevex.street.R;
import com.mimevex.street.base.BaseFragment;
import com.mimevex.street.net.HttpApiService;
import com.mimevex.street.net.HttpUtils;
import com.mimevex.street.net.data.DataResponse;
import com.mimevex.street.net.req.StreetByTypeReq;
import com.mimevex.street.net.res.StreetResponse;
import com.mimevex.street.ui.activity.map.GoogleSreetActivity;
import com.mimevex.street.ui.adapter.GoogleStreetAdapter;
import com.mimevex.street.ui.viewmodel.GoogleViewModel;
import com.mimevex.street.utils.LogUtils;
import com.mimevex.street.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class GoogleStreetFragment extends BaseFragment<GoogleViewModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.rv_ar)
    RecyclerView mGoogleRecycle;
    @BindView(R.id.rv_city)
    RecyclerView mCityRecycle;


    /**
     * Cleared after the load started in onCreate, so that load runs once per fragment instance.
     */
    private boolean canAutoLoadData = true;
    private GoogleStreetAdapter googleStreetAdapter;

    /**
     * Page number of the most recent request; the failure path in getStreetDataByType decrements
     * it so the same page is requested again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Copy of hasNextPage from the last successful response; it is written on the background
     * thread and read by mHandler and the load-more listener.
     */
    private boolean hasData = true;
    /**
     * Complete list built off the main thread, the existing rows followed by the new page, and
     * passed to the adapter in a single setNewData call.
     */
    private List<StreetResponse.PageInfoBean.StreetBean> tempData;
    private ProgressDialog progressDialog;
    private CustomDialog customDialog;


    public GoogleStreetFragment() {
    }

    public static GoogleStreetFragment newInstance(String param1, String param2) {
        GoogleStreetFragment fragment = new GoogleStreetFragment();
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("正在获取街景");
        }

        // The adapter exists before the views are bound, so the first load can read its empty data
        // and initData can attach it to the grid later.
        googleStreetAdapter = new GoogleStreetAdapter(new ArrayList<>(), getContext());

        if (canAutoLoadData) {
            progressDialog.show();
            getStreetDataByType("google", page, pageSize);
            canAutoLoadData = false;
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


        mGoogleRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mGoogleRecycle.setAdapter(googleStreetAdapter);
        googleStreetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoogleSreetActivity.class);
                // Coordinates come from the adapter's current data at the clicked position.
                double latitude = googleStreetAdapter.getData().get(position).getLatitude();
                double longitude = googleStreetAdapter.getData().get(position).getLongitude();
                // A zero in either coordinate counts as having no street view, so only a toast
                // appears. Example: latitude 0 with longitude 120 still shows the toast.
                if (longitude == 0 || latitude == 0) {
                    ToastUtils.showToast("地址暂无街景");
                } else {
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("name", googleStreetAdapter.getData().get(position).getName());
                    startActivity(intent);
                }
            }
        });


        // Nothing is fetched while hasData is false; by that point mHandler has already called
        // loadMoreEnd on the adapter.
        googleStreetAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasData) {
                    page++;
                    getStreetDataByType("google", page, pageSize);
                }
            }
        }, mGoogleRecycle);

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_street;
    }

    @Override
    protected void initViewModel() {

        // Appends each page the view model emits; the direct loads in getStreetDataByType never
        // pass through this observer.
        viewModel.googleByTypeStreetLiveData.observe(this, new Observer<DataResponse<StreetResponse>>() {
            @Override
            public void onChanged(DataResponse<StreetResponse> streetResponseDataResponse) {
                googleStreetAdapter.addData(streetResponseDataResponse.getData().getPageInfo().getList());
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

    // Fetches a page in the background; the result is shown through mHandler on the main thread
    public void getStreetDataByType(String type, int page, int pageSize) {
        LogUtils.d("getStreetDataByType");
        // Runs on the network executor, so the blocking request below does not hold up the UI
        // thread.
        AppExecutors.runNetworkIO(() -> {
            DataResponse<StreetResponse> byTypeResponse = HttpUtils.getService(HttpApiService.class).getStreetDataByType(new StreetByTypeReq(type, page, pageSize));
            progressDialog.dismiss();
            try {
                // Every read of the response is inside the try, so a response whose data or page
                // info is null throws and is handled by the catch.
                hasData = byTypeResponse.getData().getPageInfo().isHasNextPage();
                // Copying the current rows and then adding the new page means setNewData shows
                // both old and new rows. Example: 10 rows on screen plus a 10-row page gives a
                // tempData of 20.
                tempData = new ArrayList<>(googleStreetAdapter.getData());
                tempData.addAll(byTypeResponse.getData().getPageInfo().getList());
                // Message 0 is the only code mHandler acts on.
                mHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                // 加载失败：提示，下次滑到底部时重新请求这一页
                this.page--;
                ToastUtils.showToast(byTypeResponse.getMessage());
                // loadMoreFail goes through the handler, so the adapter is updated on the
                // handler's thread and the user can retry by scrolling again.
                mHandler.post(googleStreetAdapter::loadMoreFail);
            }
        });
    }

    /**
     * Created along with the fragment, so messages are delivered on the looper of the thread that
     * constructed it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The whole list is replaced instead of appended to, because tempData already
                    // contains the earlier rows.
                    googleStreetAdapter.setNewData(tempData);
                    if (hasData) {
                        googleStreetAdapter.loadMoreComplete();
                    } else {
                        googleStreetAdapter.loadMoreEnd();
                    }
                    break;
                default:
                    break;
            }
            // Returning false passes the message on to the Handler's own handleMessage as well,
            // which does nothing in a plain Handler.
            return false;
        }
    });

}
