/*
 * Binds BaiduSreetActivity's webview and back fields to views by id and clears them again on
 * unbind; webview is looked up as a LinearLayout.
 */
package com.mimevex.street.ui.activity.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevex.street.R;

public class BaiduSreetActivity_ViewBinding implements Unbinder {
  private BaiduSreetActivity target;

  public BaiduSreetActivity_ViewBinding(BaiduSreetActivity target) {
    // Given only an activity, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public BaiduSreetActivity_ViewBinding(BaiduSreetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaiduSreetActivity target = this.target;
    // A second unbind throws because the first one nulled target; the fields are then cleared so
    // the views are no longer reachable through the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.back = null;
  }
}
