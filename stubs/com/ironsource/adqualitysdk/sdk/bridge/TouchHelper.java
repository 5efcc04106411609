// Stand-in for the closed ironSource ad-quality SDK's internal TouchHelper class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class TouchHelper {
    static android.view.View.OnTouchListener getTouchListener(android.view.View view) {
        return null;
    }

    static android.view.View.OnClickListener createClickListener(android.view.View view) {
        return null;
    }

    static void setTouchListener(android.view.View view, TouchListenerWrapper.TouchDispatcher dispatcher) {
        view.setOnTouchListener(new TouchListenerWrapper(getTouchListener(view), dispatcher));
    }

    static void setClickListener(android.view.View view, ClickListenerWrapper.ClickCallback callback) {
        view.setOnClickListener(new ClickListenerWrapper(createClickListener(view), callback));
    }

    static void setSeekCompleteListener(android.media.MediaPlayer player, SeekCompleteListenerWrapper.SeekCompleteDispatcher dispatcher) {
        player.setOnSeekCompleteListener(new SeekCompleteListenerWrapper(null, dispatcher));
    }

    static void setInfoListener(android.media.MediaPlayer player, InfoListenerWrapper.InfoDispatcher dispatcher) {
        player.setOnInfoListener(new InfoListenerWrapper(null, dispatcher));
    }

    static void setCompletionListener(android.media.MediaPlayer player, CompletionListenerWrapper.CompletionDispatcher dispatcher) {
        player.setOnCompletionListener(new CompletionListenerWrapper(null, dispatcher));
    }

    static void setPreparedListener(android.media.MediaPlayer player, PreparedListenerWrapper.PreparedCallback callback) {
        player.setOnPreparedListener(new PreparedListenerWrapper(null, callback));
    }
}
