/*
 * Connects MineFragment's bound fields and its click handler to views in the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type, and gives the
 * clickable ones a DebouncingOnClickListener that forwards to onViewClicked. Views that carry
 * listeners are kept in fields so unbind can detach them. unbind works once: it nulls target
 * first, so a second call throws IllegalStateException, then clears every bound field and
 * listener.
 */
package com.mimevex.street.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevex.street.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and serves as the marker that bindings are already cleared.
   */
  private MineFragment target;

  private View kefuView;

  private View yinsiView;

  private View xieyiView;

  private View delUserView;

  private View logoutView;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is absent or the view has the wrong type, and the
    // description string names the field or method in that error.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.kefu, "field 'kefu' and method 'onViewClicked'");
    target.kefu = Utils.castView(view, R.id.kefu, "field 'kefu'", LinearLayout.class);
    kefuView = view;
    // The debouncing listener filters rapid repeat clicks and passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi, "field 'yinsi' and method 'onViewClicked'");
    target.yinsi = Utils.castView(view, R.id.yinsi, "field 'yinsi'", LinearLayout.class);
    yinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'onViewClicked'");
    target.xieyi = Utils.castView(view, R.id.xieyi, "field 'xieyi'", LinearLayout.class);
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_appverion, "field 'tvAppVersion'", AppCompatTextView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'logout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.del_user, "field 'delUser' and method 'onViewClicked'");
    target.delUser = Utils.castView(view, R.id.del_user, "field 'delUser'", LinearLayout.class);
    delUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a click listener is attached for this id; the logout field itself is filled from
    // tv_logout above.
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is nulled.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.kefu = null;
    target.yinsi = null;
    target.xieyi = null;
    target.tvAppVersion = null;
    target.logout = null;
    target.delUser = null;

    // Removing each listener drops its reference to the fragment before the view fields are
    // nulled.
    kefuView.setOnClickListener(null);
    kefuView = null;
    yinsiView.setOnClickListener(null);
    yinsiView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
    delUserView.setOnClickListener(null);
    delUserView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
