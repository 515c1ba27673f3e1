/*
 * Finds the required RecyclerView in the fragment's layout and assigns it to mTravelRecycle, and
 * unbind clears it again. If the view is missing, the constructor fails.
 */
package com.mimevex.street.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevex.street.R;

public class TravelFragment_ViewBinding implements Unbinder {
  private TravelFragment target;

  public TravelFragment_ViewBinding(TravelFragment target, View source) {
    this.target = target;

    target.mTravelRecycle = Utils.findRequiredViewAsType(source, R.id.rv_ar, "field 'mTravelRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TravelFragment target = this.target;
    // A repeat call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTravelRecycle = null;
  }
}
