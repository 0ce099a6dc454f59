/*
 * Keeps one app-wide progress dialog behind a lazily created instance. showProgress replaces any
 * open dialog with a new one that has the given title and a please-wait message. hideProgress
 * dismisses it and clears the field, so a second call does nothing.
 */
package com.mobile.androidapprecharge;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgress {
    private static CustomProgress customProgress;
    private ProgressDialog progressDialog;

    public static CustomProgress getInstance() {
        if (customProgress == null) {
            customProgress = new CustomProgress();
        }
        return customProgress;
    }

    public void showProgress(Context context, String title, boolean cancelable) {
        // Dismissing the previous dialog first means repeated shows never leave an earlier one on
        // screen.
        hideProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(context.getString(R.string.title_pleasewait));
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
