/*
 * Binds street entries into item_google rows that show each entry's name and its image, loaded
 * through Glide with a default placeholder, and flags the first rows with a tip. Image taps go to
 * the adapter's item-child click listener, so the host screen decides what a tap opens.
 */
package com.mimevex.street.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevex.street.R;
import com.mimevex.street.net.res.StreetResponse;

import java.util.List;

public class GoogleStreetAdapter extends BaseQuickAdapter<StreetResponse.PageInfoBean.StreetBean, BaseViewHolder> {

    private Context context;

    public GoogleStreetAdapter(List<StreetResponse.PageInfoBean.StreetBean> data, Context context) {
        super(R.layout.item_google, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StreetResponse.PageInfoBean.StreetBean bean) {
        // Layout positions 0 to 3 show the tip, so four rows get it and every later row hides it.
        helper.setVisible(R.id.tv_new_tip,helper.getLayoutPosition()<=3);
        helper.setText(R.id.tv_ar_name, bean.getName());
        ImageView mArImg = helper.getView(R.id.iv_ar);
        Glide.with(mContext).load(bean.getImageUrl()).placeholder(R.mipmap.bg_ar_def).into(mArImg);
        helper.addOnClickListener(R.id.iv_ar);
    }
}
