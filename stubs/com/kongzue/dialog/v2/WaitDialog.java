// Stand-in for Kongzue dialog v2's WaitDialog: one real progress dialog shown/dismissed statically.
package com.kongzue.dialog.v2;

import android.app.ProgressDialog;
import android.content.Context;

public class WaitDialog {

    private static ProgressDialog progressDialog;

    public static WaitDialog show(Context context, String tip) {
        dismiss();
        progressDialog = ProgressDialog.show(context, null, tip, true, false);
        return new WaitDialog();
    }

    public static void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
