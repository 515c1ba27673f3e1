/*
 * Fills item_new_user_dialog rows with street entries. The image loads through Glide with the
 * default picture as placeholder, and the name fills the label. A tap anywhere on the row root is
 * forwarded as a child click.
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

public class NewUserDialogAdapter extends BaseQuickAdapter<StreetResponse.PageInfoBean.StreetBean, BaseViewHolder> {

    private Context context;

    public NewUserDialogAdapter(List<StreetResponse.PageInfoBean.StreetBean> data, Context context) {
        super(R.layout.item_new_user_dialog, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StreetResponse.PageInfoBean.StreetBean bean) {
        String name = bean.getName();
        ImageView mArImg = helper.getView(R.id.iv_new_user);
        Glide.with(mContext).load(bean.getImageUrl()).placeholder(R.mipmap.bg_ar_def).into(mArImg);
        helper.setText(R.id.tv_new_user, name);
        // The click is bound to the whole row container rather than only the image.
        helper.addOnClickListener(R.id.rl_new_user);
    }


}
