/*
 * Adapts an Android Activity to the MIDlet calls the game code makes: subclasses supply language,
 * purchase and dialog hooks, while this class swaps the shown view, redraws it, opens URLs, reads
 * bundled assets, checks connectivity and ends the app. display is set at once but applied only on
 * the UI thread, so repaint targets the new view even before it appears.
 */
package com.dorsavel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.dorsavel.common.StringCM;

import java.io.IOException;
import java.io.InputStream;

/**
 * The game's activity in the manner of a MIDlet: the manager it runs, the view it shows (switched
 * on the UI thread, as the game's loop asks from its own thread), its files and the calls the
 * game makes to the device.
 */
public abstract class MIDletPF extends Activity {
    protected ManagerPF manager;
    private View display;

    public abstract StringCM getLanguage();

    public abstract void setLanguage(StringCM language);

    public abstract StringCM getSystemLanguage();

    public abstract boolean isDebugMode();

    public abstract boolean isSplashTimeUp();

    /**
     * GameResources calls this once per event 25, whether or not that step carried data.
     */
    public abstract void nextKBytes();

    public abstract void marketBind();

    public abstract boolean onPurchaseSuccess(String productId, int amount, String orderID);

    public abstract void progressDialogShow(StringCM text);

    public abstract void progressDialogClose();

    public abstract void updateVersion();

    public abstract boolean getReviewRequestInApp();

    public void setDisplay(final View view) {
        display = view;
        runOnUiThread(new Runnable() {
            public void run() {
                // A view still attached elsewhere is detached first, because Android rejects
                // setting a view that already has a parent.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                setContentView(view);
                // Focus goes to the new view so it receives key events.
                view.requestFocus();
            }
        });
    }

    /**
     * Redraws the view shown, for one that draws itself (the GL canvas draws on request).
     */
    public void repaint() {
        if (display != null) {
            // postInvalidate may be called from any thread, unlike invalidate.
            display.postInvalidate();
        }
    }

    /**
     * Opens the URL in the browser (or the app that handles it). False: the game need not exit.
     */
    public boolean platformRequest(StringCM url, boolean browser) {
        // FLAG_ACTIVITY_NEW_TASK lets the target open outside the game's task.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return false;
    }

    /**
     * A file of the game's assets ("/da" is the asset da); null when there is none.
     */
    public InputStream getResourceAsStream(StringCM name) {
        String path = name.toString();
        try {
            // AssetManager paths are relative, so one leading slash is stripped; the caller must
            // close the stream.
            return getAssets().open(path.startsWith("/") ? path.substring(1) : path);
        } catch (IOException e) {
            return null;
        }
    }

    public boolean isOnline() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo is null with no network at all; a network that exists but is not
        // connected also counts as offline.
        return info != null && info.isConnected();
    }

    public int getDPI() {
        return getResources().getDisplayMetrics().densityDpi;
    }

    public void notifyDestroyed() {
        finish();
    }

    public void killProcess() {
        finish();
        // Ends the process itself right after asking the activity to finish.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
