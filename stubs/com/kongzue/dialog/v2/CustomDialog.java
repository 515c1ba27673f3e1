// Stand-in for Kongzue dialog v2's CustomDialog: a real AlertDialog showing the given layout.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

public class CustomDialog {

    public interface BindView {
        void onBind(CustomDialog dialog, View rootView);
    }

    private AlertDialog alertDialog;

    public static CustomDialog show(Context context, int layoutResId, BindView bindView) {
        CustomDialog customDialog = new CustomDialog();
        View rootView = LayoutInflater.from(context).inflate(layoutResId, null);
        if (bindView != null) {
            bindView.onBind(customDialog, rootView);
        }
        customDialog.alertDialog = new AlertDialog.Builder(context).setView(rootView).setCancelable(false).create();
        customDialog.alertDialog.show();
        if (customDialog.alertDialog.getWindow() != null) {
            customDialog.alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return customDialog;
    }

    public void doDismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
