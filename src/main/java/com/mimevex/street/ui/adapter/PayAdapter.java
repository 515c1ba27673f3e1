/*
 * Lists purchasable products as selectable cards, with the highlight following a single selected
 * position that starts at the first row. Selection is changed through setSelect, which rebinds
 * every row. Only the newly chosen card keeps the selected background and black text, while the
 * others return to the unselected look.
 */
package com.mimevex.street.ui.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevex.street.R;
import com.mimevex.street.net.res.ProductRes;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<ProductRes.ListBean, BaseViewHolder> {
    private int select;
    private Context context;

    public PayAdapter(List<ProductRes.ListBean> data, Context context) {
        super(R.layout.item_pay, data);
        this.context = context;
        select = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductRes.ListBean bean) {
        // Both branches set the background and both text colours because rows are recycled;
        // skipping one would leave a stale highlight on a reused view.
        if (helper.getLayoutPosition() == select) {
            helper.setBackgroundRes(R.id.rl_root, R.drawable.shape_matrix_pay_select_bac);
            helper.setTextColor(R.id.tv_product_name, ContextCompat.getColor(context, R.color.black)).setTextColor(R.id.tv_new_price, ContextCompat.getColor(context, R.color.black));
        } else {
            helper.setBackgroundRes(R.id.rl_root, R.drawable.shape_matrix_pay_unselect_bac);
            helper.setTextColor(R.id.tv_product_name, ContextCompat.getColor(context, R.color.colorText)).setTextColor(R.id.tv_new_price, ContextCompat.getColor(context, R.color.colorText));
        }
        helper.setText(R.id.tv_product_name, bean.getProductName()).setText(R.id.tv_new_price, String.valueOf(bean.getPrice()));
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }
}
