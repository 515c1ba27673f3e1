/*
 * Wires a HomeFragment's view fields and click handlers to the views of an inflated layout, and
 * later undoes that wiring. The constructor looks up each required view by id in the source view,
 * casts it to the field's type and stores it on the target. Eight views also get a debouncing
 * click listener that forwards to the target's single onViewClicked method, and those views are
 * kept in this object's own fields. unbind is meant to run once after construction: it nulls the
 * target's view fields, detaches every listener and drops the held views.
 */
package com.mimevex.street.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.mimevex.street.R;
import com.mimevex.street.ui.customerview.LollipopFixedWebView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private HomeFragment target;

  /**
   * Clickable views are held here, apart from the target's fields, so unbind can clear their
   * listeners. This includes the views the fragment keeps no field for.
   */
  private View showNewUserDialogView;

  private View googleModeView;

  private View locationView;

  private View mapTypeView;

  private View intoGoogleView;

  private View subView;

  private View addView;

  private View findView;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that gets a listener, whether or not it also feeds a
    // field.
    View view;
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.mFindEd = Utils.findRequiredViewAsType(source, R.id.ed_find, "field 'mFindEd'", EditText.class);
    target.mSearchRV = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mSearchRV'", RecyclerView.class);
    target.mSearchNodata = Utils.findRequiredViewAsType(source, R.id.iv_search_nodata, "field 'mSearchNodata'", ImageView.class);
    // For views that need both a field and a listener, lookup and cast are split. findRequiredView
    // fails when the id is missing, castView fails when the type does not match, and the quoted
    // text names the binding in that error.
    view = Utils.findRequiredView(source, R.id.iv_show_new_user_dialog, "field 'mShowNewUserDialogIv' and method 'onViewClicked'");
    target.mShowNewUserDialogIv = Utils.castView(view, R.id.iv_show_new_user_dialog, "field 'mShowNewUserDialogIv'", ImageView.class);
    showNewUserDialogView = view;
    // Every listener forwards to the same onViewClicked, so the fragment must tell the clicked
    // view apart by the id of v. The debouncing base class drops a click that arrives right after
    // another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_google_mode, "field 'mGoogleModeIv' and method 'onViewClicked'");
    target.mGoogleModeIv = Utils.castView(view, R.id.iv_google_mode, "field 'mGoogleModeIv'", ImageView.class);
    googleModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHomeGoogle = Utils.findRequiredViewAsType(source, R.id.cv_home_google, "field 'mHomeGoogle'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", LollipopFixedWebView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_home_search, "field 'mSearchLayout'", LinearLayout.class);
    target.mSearchCardView = Utils.findRequiredViewAsType(source, R.id.search_card, "field 'mSearchCardView'", CardView.class);
    target.llMapNo = Utils.findRequiredViewAsType(source, R.id.ll_map_no, "field 'llMapNo'", LinearLayout.class);
    target.llGaodePrompt = Utils.findRequiredViewAsType(source, R.id.ll_gaode_prompt, "field 'llGaodePrompt'", LinearLayout.class);
    // This view and the four after it get only a listener and no fragment field, so the reference
    // kept here is the only one this binding holds for them.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onViewClicked'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_type, "method 'onViewClicked'");
    mapTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_into_google, "method 'onViewClicked'");
    intoGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sub, "method 'onViewClicked'");
    subView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find, "method 'onViewClicked'");
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the fragment's fields can still be reached
    // below.
    HomeFragment target = this.target;
    // A second unbind, or one after the target was cleared, ends here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;
    target.mFindEd = null;
    target.mSearchRV = null;
    target.mSearchNodata = null;
    target.mShowNewUserDialogIv = null;
    target.mGoogleModeIv = null;
    target.mHomeGoogle = null;
    target.webview = null;
    target.mSearchLayout = null;
    target.mSearchCardView = null;
    target.llMapNo = null;
    target.llGaodePrompt = null;

    // Listeners are detached because each anonymous listener captures target. Leaving them
    // attached would keep the fragment reachable from these views.
    showNewUserDialogView.setOnClickListener(null);
    showNewUserDialogView = null;
    googleModeView.setOnClickListener(null);
    googleModeView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    mapTypeView.setOnClickListener(null);
    mapTypeView = null;
    intoGoogleView.setOnClickListener(null);
    intoGoogleView = null;
    subView.setOnClickListener(null);
    subView = null;
    addView.setOnClickListener(null);
    addView = null;
    findView.setOnClickListener(null);
    findView = null;
  }
}
