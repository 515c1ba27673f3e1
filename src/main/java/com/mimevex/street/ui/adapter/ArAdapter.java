/*
 * Binds each street entry to an item_ar row. The image is loaded through Glide, with the default
 * picture shown until the load finishes, and the name goes into the label. Taps on the image are
 * forwarded as child clicks to the adapter's listener.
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

public class ArAdapter extends BaseQuickAdapter<StreetResponse.PageInfoBean.StreetBean, BaseViewHolder> {

    private Context context;

    public ArAdapter(List<StreetResponse.PageInfoBean.StreetBean> data, Context context) {
        super(R.layout.item_ar, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StreetResponse.PageInfoBean.StreetBean bean) {
        String name = bean.getName();
        ImageView mArImg = helper.getView(R.id.iv_ar);
        // The Glide request is tied to the adapter's inherited context, and the placeholder stays
        // visible if the load is slow or fails.
        Glide.with(mContext).load(bean.getImageUrl()).placeholder(R.mipmap.bg_ar_def).into(mArImg);
        helper.setText(R.id.tv_ar_name, name);
        helper.addOnClickListener(R.id.iv_ar);
    }


}
