/*
 * Shows and hides one reusable, non-cancelable progress dialog. Both calls are posted to the UI
 * thread, so they run there in call order even when made from a worker thread.
 */
package com.dorsavel.forms;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A spinner with a message over the activity, shown and closed from any thread.
 */
public class ProgressDialogPF {
    private final Activity activity;
    private ProgressDialog dialog;

    public ProgressDialogPF(Activity activity) {
        this.activity = activity;
    }

    public void onStart(final String message) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The dialog is built on the first start and reused afterwards; a second onStart
                // while it shows only changes its message.
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                    dialog.setCancelable(false);
                }
                dialog.setMessage(message);
                // Nothing is shown while the activity is finishing, since a dialog cannot attach
                // to a window that is going away.
                if (!dialog.isShowing() && !activity.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    public void onStop() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
