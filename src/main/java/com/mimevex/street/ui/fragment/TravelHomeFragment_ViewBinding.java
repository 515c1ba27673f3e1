/*
 * Sets TravelHomeFragment's tab layout and pager fields from a root view, and clears them again.
 * The constructor finds each id under source and casts it to its type. unbind nulls the fields and
 * the target, so a second call throws IllegalStateException.
 */
package com.mimevex.street.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevex.street.R;
import com.google.android.material.tabs.TabLayout;

public class TravelHomeFragment_ViewBinding implements Unbinder {
  private TravelHomeFragment target;

  public TravelHomeFragment_ViewBinding(TravelHomeFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the message names the field.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tl_home_travel, "field 'mTab'", TabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_home_travel, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TravelHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mVp = null;
  }
}
