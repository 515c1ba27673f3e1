/*
 * Binds views from a root view to a GoogleStreetFragment: mGoogleRecycle comes from the rv_ar id
 * and mCityRecycle from rv_city, and unbind releases both.
 */
package com.mimevex.street.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevex.street.R;

public class GoogleStreetFragment_ViewBinding implements Unbinder {
  private GoogleStreetFragment target;

  public GoogleStreetFragment_ViewBinding(GoogleStreetFragment target, View source) {
    this.target = target;

    // The quoted text only names the field in the error raised when the view is absent or of
    // another type.
    target.mGoogleRecycle = Utils.findRequiredViewAsType(source, R.id.rv_ar, "field 'mGoogleRecycle'", RecyclerView.class);
    target.mCityRecycle = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'mCityRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoogleStreetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once this is null, a repeated unbind fails at the check above instead of clearing again.
    this.target = null;

    target.mGoogleRecycle = null;
    target.mCityRecycle = null;
  }
}
