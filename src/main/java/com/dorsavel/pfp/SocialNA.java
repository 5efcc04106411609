/*
 * Opens a URL in a MyWebViewL dialog on pfp2's UI thread. Through SampleDialogListenerNEW, it
 * turns query parameters of the links the page follows into game actions. Both callbacks end by
 * re-enabling drawing through endView.
 */
package com.dorsavel.pfp;

import android.net.Uri;
import android.util.Log;

import com.dorsavel.DebugPF;
import com.dorsavel.common.StringCM;

public class SocialNA {

    private Pfp2 pfp2;

    public SocialNA(Pfp2 pfp2) {
        this.pfp2 = pfp2;
    }

    public void openMyURL(final String url) {
        Runnable des = new Runnable() {
            @Override
            public void run() {
                // Appends " openURL" to the running thread's name each time this runs.
                Thread.currentThread().setName(StringCM.valueOfC(Thread.currentThread().getName()).concatC(" openURL").toString());
                try {
                    MyWebViewL mWebViewL = new MyWebViewL(pfp2, url, new SampleDialogListenerNEW());
                    mWebViewL.show();
                } catch (Exception e) {
                    // Failures building or showing the dialog are only logged, so the caller is
                    // not told.
                    DebugPF.trace("openURL error." + e.toString());
                }
            }
        };
        pfp2.runOnUiThread(des);
    }

    /*
 * Callback окна с веб-страницей
 */
    class SampleDialogListenerNEW {
        void onCancel() {
            endView();
        }

        void onComplete(Uri url_uri) {
            Log.d("df", "2my get url is = " + url_uri);
            if (url_uri.getQueryParameter("gopark") != null) {
                DebugPF.trace("Go to park:" + url_uri.getQueryParameter("gopark"));
                Log.d("dd", " in my friends park ! " + url_uri.getQueryParameter("gopark"));
                // parseInt throws NumberFormatException for a non-numeric gopark, which skips the
                // later checks and endView.
                int uid = Integer.parseInt(url_uri.getQueryParameter("gopark"));
                pfp2.getManager().getGameCore().getServer().sendRequest(uid);
            }
            //выход в нужную панель
            if (url_uri.getQueryParameter("ppanel") != null) {
                DebugPF.trace("Go to panel:" + url_uri.getQueryParameter("ppanel"));
                // ppanel requires ptab and pitem to be present and numeric;
                // ?ppanel=2&ptab=1&pitem=3 calls requestMenuAction(2, 1, 3).
                int ppanel = Integer.valueOf(url_uri.getQueryParameter("ppanel"));
                int ptab = Integer.valueOf(url_uri.getQueryParameter("ptab"));
                int pitem = Integer.valueOf(url_uri.getQueryParameter("pitem"));
                pfp2.getManager().getGameCore().requestMenuAction(ppanel, ptab, pitem);
            }

            if (url_uri.getQueryParameter("pexit") != null) {
                pfp2.getManager().onStop();
            }

            if (url_uri.getQueryParameter("psync") != null) {
                String uid = url_uri.getQueryParameter("psync");
                pfp2.getManager().getGameState().setRemoteName(uid);
            }
            // Runs after all four checks, so one URL may trigger several actions in the order
            // gopark, ppanel, pexit, psync.
            endView();
        }

        void SampleDialogListenerNEW() {

        }
    }

    private void endView() {
        pfp2.getManager().setDrawingDisabled(false);
    }

}
