/*
 * Binds a NewArFragment's fields to views found in its inflated layout and sends taps on the
 * find-all-live view to the fragment's onClick. unbind undoes both, and it works only once per
 * binding.
 */
package com.mimevex.street.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevex.street.R;
import com.google.android.material.tabs.TabLayout;

public class NewArFragment_ViewBinding implements Unbinder {
  private NewArFragment target;

  /**
   * This view is kept so unbind can remove the click listener, because the fragment has no field
   * that refers to it.
   */
  private View findAllLiveView;

  public NewArFragment_ViewBinding(final NewArFragment target, View source) {
    this.target = target;

    View view;
    target.mLiveRecycle = Utils.findRequiredViewAsType(source, R.id.rv_new_ar_live, "field 'mLiveRecycle'", RecyclerView.class);
    target.mArRecycle = Utils.findRequiredViewAsType(source, R.id.rv_ar, "field 'mArRecycle'", RecyclerView.class);
    target.mLiveLayout = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'mLiveLayout'", LinearLayout.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tl_home_travel, "field 'mTab'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_find_all_live, "method 'onClick'");
    findAllLiveView = view;
    // The debouncing listener drops rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewArFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveRecycle = null;
    target.mArRecycle = null;
    target.mLiveLayout = null;
    target.mTab = null;

    findAllLiveView.setOnClickListener(null);
    findAllLiveView = null;
  }
}
