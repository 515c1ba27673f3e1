/*
 * Shows search results as name and address rows, forwards taps on the row root as child clicks,
 * and logs each result as it is bound.
 */
package com.mimevex.street.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevex.street.R;
import com.mimevex.street.bean.BaiduStreetSearchBean;
import com.mimevex.street.utils.LogUtils;

import java.util.List;

public class SearchAddressAdapter extends BaseQuickAdapter<BaiduStreetSearchBean.ResultDTO, BaseViewHolder> {
    private Context context;
    public SearchAddressAdapter(List<BaiduStreetSearchBean.ResultDTO> data, Context context) {
        super(R.layout.item_search_address, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaiduStreetSearchBean.ResultDTO bean) {
        // Concatenating with an empty string turns a null name or address into the text "null"
        // instead of passing null to setText.
        helper.setText(R.id.tv_search_city,""+bean.getName());
        helper.setText(R.id.tv_search_address,""+bean.getAddress());
        helper.addOnClickListener(R.id.ll_search_root);
        LogUtils.d(bean.toString());
    }
}
