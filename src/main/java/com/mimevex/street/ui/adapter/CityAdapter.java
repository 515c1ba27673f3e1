/*
 * Shows city areas as a list in which one row at a time is highlighted. The selected position
 * starts at 0 and is changed through setSelect, which rebinds every row so the previous highlight
 * is cleared. Taps on the area label reach the adapter's child-click listener.
 */
package com.mimevex.street.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevex.street.R;
import com.mimevex.street.net.res.CityResponse;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<CityResponse.CityBean, BaseViewHolder> {

    private int select;
    private Context context;

    public CityAdapter(List<CityResponse.CityBean> data, Context context) {
        super(R.layout.item_city, data);
        this.context = context;
        select = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityResponse.CityBean bean) {
        // The selection is compared with the holder's layout position, so setSelect(2), for
        // example, highlights the third shown row.
        if (helper.getLayoutPosition() == select) {
            helper.setBackgroundRes(R.id.tv_item_city, R.drawable.shape_matrix_bg_white_selected);

        } else {
            helper.setBackgroundRes(R.id.tv_item_city, R.drawable.shape_matrix_bg_white);
        }
        helper.setText(R.id.tv_item_city, bean.getArea());
        helper.addOnClickListener(R.id.tv_item_city);
    }

    public void setSelect(int i) {
        this.select = i;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }
}
