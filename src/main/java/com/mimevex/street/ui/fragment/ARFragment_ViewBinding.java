/*
 * Finds two RecyclerViews by id in a root view and stores them on an ARFragment; unbind later
 * nulls both fields and drops the fragment reference.
 */
package com.mimevex.street.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevex.street.R;

public class ARFragment_ViewBinding implements Unbinder {
  private ARFragment target;

  public ARFragment_ViewBinding(ARFragment target, View source) {
    this.target = target;

    // ButterKnife raises an error if the id is missing or is not a RecyclerView, so the later
    // field stays unset.
    target.mArRecycle = Utils.findRequiredViewAsType(source, R.id.rv_ar, "field 'mArRecycle'", RecyclerView.class);
    target.mCityRecycle = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'mCityRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ARFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target here makes any second unbind throw above.
    this.target = null;

    target.mArRecycle = null;
    target.mCityRecycle = null;
  }
}
