/*
 * Shows one paged three-column grid of live items that StreetViewModel fetches by a fixed type.
 * initData builds the adapter, opens the player on a tap and sends the first request once. The
 * load-more listener then advances page while hasData holds. The observer in initViewModel appends
 * each page and updates hasData from the response's next-page flag. On any exception it steps page
 * back and marks the load as failed. The progress dialog is shared by the first request, the
 * observer and onDestroyView.
 */
package com.mimevex.street.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimevex.street.R;
import com.mimevex.street.base.BaseFragment;
import com.mimevex.street.bean.ArBean;
import com.mimevex.street.net.data.DataResponse;
import com.mimevex.street.net.res.StreetResponse;
import com.mimevex.street.ui.activity.map.ShowLiveActivity;
import com.mimevex.street.ui.adapter.TravelAdapter;
import com.mimevex.street.ui.viewmodel.StreetViewModel;
import com.mimevex.street.utils.LogUtils;
import com.mimevex.street.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TravelFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TravelFragment extends BaseFragment<StreetViewModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.rv_ar)
    RecyclerView mTravelRecycle;
    private String mParam1;
    private String mParam2;
    private TravelAdapter travelAdapter;
    private ProgressDialog progressDialog;
    /**
     * Cleared when the first request is sent, so a later initData call on the same instance does
     * not send it again.
     */
    private boolean canAutoLoadData = true;
    /**
     * One-based page of the type query. Each load-more raises it by one, and a failed response
     * lowers it so the same page is requested again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Next-page flag of the last parsed response; while it is false, load-more triggers do
     * nothing.
     */
    private boolean hasData = true;
    private CustomDialog customDialog;

    public TravelFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TravelFragment.
     */
    public static TravelFragment newInstance(String param1, String param2) {
        // Puts both strings into the argument bundle, which onCreate reads back.
        TravelFragment fragment = new TravelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the fragment as taking part in the options menu.
        setHasOptionsMenu(true);
        // There are no arguments when the fragment is built with the empty constructor, and both
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        LogUtils.d("initData");
        // Created only once per instance, so a repeated initData reuses the same dialog instead of
        // opening a second one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext()); // 创建进度对话框对象
            progressDialog.setMessage("正在获取街景");
        }

        List<ArBean> aList = new ArrayList<>();
        aList.add(new ArBean("百度","https://j.map.baidu.com/ab/HcLJ",""));
        aList.add(new ArBean("新疆天山天池","http://gcalic.v.myalicdn.com/gc/xjtcdhsz_1/index.m3u8?contentid=2820180516001",""));
        aList.add(new ArBean("新疆天池2","http://gcalic.v.myalicdn.com/gc/xjtcdgs_1/index.m3u8?contentid=2820180516001",""));
        aList.add(new ArBean("新疆天池3","http://gctxyc.liveplay.myqcloud.com/gc/xjtcmys_1_md.m3u8",""));
        aList.add(new ArBean("武汉黄鹤楼","http://gcbsc.v.live.baishancdnx.cn/gc/gccntv241-slf01_1/index.m3u8?contentid=2820180516001",""));
        aList.add(new ArBean("舟山东极岛","http://gccncc.v.wscdns.com/gc/djd01_1/index.m3u8?contentid=2820180516001",""));
        aList.add(new ArBean("安徽黄山","http://gctxyc.liveplay.myqcloud.com/gc/hswlf_1_md.m3u8",""));
        aList.add(new ArBean("郑州千玺广场","http://gcbsc.v.live.baishancdnx.cn/gc/zdxq01_1/index.m3u8?contentid=2820180516001",""));
        aList.add(new ArBean("广东揭阳海滨","http://gcalic.v.myalicdn.com/gc/bgwn10_1/index.m3u8?contentid=2820180516001",""));
        aList.add(new ArBean("北京黄花城水长城01","http://gccncc.v.wscdns.com/gc/wgw04_1/index.m3u8?contentid=2820180516001",""));
        aList.add(new ArBean("北京黄花城水长城02","http://gcalic.v.myalicdn.com/gc/wgw02_1/index.m3u8?contentid=2820180516001",""));
        aList.add(new ArBean("北京黄花城水长城03","http://gctxyc.liveplay.myqcloud.com/gc/wgw01_1_md.m3u8",""));
        aList.add(new ArBean("西安奥体中心","http://gccncc.v.wscdns.com/gc/ylh03_1/index.m3u8?contentid=2820180516001",""));
        aList.add(new ArBean("浙江千岛湖","http://gcalic.v.myalicdn.com/gc/caqdh_1/index.m3u8?contentid=2820180516001",""));
        aList.add(new ArBean("湖南岳阳楼","http://gcalic.v.myalicdn.com/gc/pts01_1/index.m3u8?contentid=2820180516001",""));
        aList.add(new ArBean("浙江乌镇全景","http://gctxyc.liveplay.myqcloud.com/gc/zjwzblt_1_md.m3u8",""));
        aList.add(new ArBean("浙江乌镇西市河","http://gctxyc.liveplay.myqcloud.com/gc/zjwzbblh_1_md.m3u8",""));
        aList.add(new ArBean("西安高新区","http://gccncc.v.wscdns.com/gc/jhs02_1/index.m3u8?contentid=2820180516001",""));
        aList.add(new ArBean("张家口","http://gcbsc.v.live.baishancdnx.cn/gc/jhs05_1/index.m3u8?contentid=2820180516001",""));
        aList.add(new ArBean("福建厦门鼓浪屿","http://gcksc.v.kcdnvip.com/gc/gly01_1/index.m3u8?BR=md&region=shanghai",""));
        aList.add(new ArBean("济南大明湖畔","http://gcalic.v.myalicdn.com/gc/fcw01_1/index.m3u8?contentid=2820180516001",""));
        aList.add(new ArBean("甘肃麦积山石窟","http://gcksc.v.kcdnvip.com/gc/fcw03_1/index.m3u8?BR=md&region=shanghai",""));
        aList.add(new ArBean("山东泰山","http://gcksc.v.kcdnvip.com/gc/taishan04_1/index.m3u8?BR=md&region=shanghai",""));
        aList.add(new ArBean("舟山沈家门渔港","http://gcbsc.v.live.baishancdnx.cn/gc/qdls04_1/index.m3u8?contentid=2820180516001",""));
        aList.add(new ArBean("烟台蓬莱海洋极地世界","http://gcalic.v.myalicdn.com/gc/sbd01_1/index.m3u8?contentid=2820180516001",""));

        travelAdapter = new TravelAdapter(new ArrayList<>(), getContext());
        // Three-column grid; the adapter starts empty and grows as pages arrive.
        mTravelRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mTravelRecycle.setAdapter(travelAdapter);
        travelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the player with the tapped item's url and name taken from the adapter's
                // current data; no login check is made here.
                Intent intent = new Intent(getActivity(), ShowLiveActivity.class);
                intent.putExtra("url", travelAdapter.getData().get(position).getBroadcastUrl());
                intent.putExtra("name", travelAdapter.getData().get(position).getName());
                startActivity(intent);
            }
        });

        // Only the first call, while canAutoLoadData is still true, shows the dialog and requests
        // page 1; later calls skip both.
        if (canAutoLoadData) {
            canAutoLoadData = false;
            progressDialog.show();
            viewModel.getStreetDataByType("景区直播", page, pageSize);
        }
        // Runs when the grid scrolls to its end. With hasData false it does nothing, and the end
        // state set by loadMoreEnd stays in place. Example: page 1 reported a next page, so a
        // trigger raises page to 2 and requests it.
        travelAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasData) {
                    page++;
                    viewModel.getStreetDataByType("景区直播", page, pageSize);
                }
            }
        }, mTravelRecycle);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_street;
    }

    @Override
    protected void initViewModel() {
        viewModel.byTypeStreetLiveData.observe(this, new Observer<DataResponse<StreetResponse>>() {
            @Override
            public void onChanged(DataResponse<StreetResponse> street) {
                // Closed for every result, the first page and each later page alike.
                progressDialog.dismiss();
                try {
                    // A failed response may carry no data body; the exception that follows is
                    // caught below and treated as a failed page.
                    travelAdapter.addData(street.getData().getPageInfo().getList());
                    hasData = street.getData().getPageInfo().isHasNextPage();
                    // With more pages the adapter goes back to idle and waits for the next
                    // trigger; on the last page it shows its end state instead.
                    if (hasData) {
                        travelAdapter.loadMoreComplete();
                    } else {
                        travelAdapter.loadMoreEnd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 加载失败：提示，下次滑到底部时重新请求这一页
                    page--;
                    ToastUtils.showToast(street.getMessage());
                    // Tells the adapter the load failed after page was stepped back. Example: page
                    // 3 fails, page drops to 2, and the next trigger requests page 3 again.
                    travelAdapter.loadMoreFail();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog together with the view so it does not stay on screen once the view is
        // gone; it is null only if initData never ran.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

}
