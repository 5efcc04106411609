/*
 * Shows a long toast from any thread by posting the Toast call to the main looper, because toasts
 * must be created on the UI thread.
 */
package com.dorsavel.forms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short messages to the user (toasts), from any thread.
 */
public class NotificationPF {
    public static void showMessage(final Context context, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
