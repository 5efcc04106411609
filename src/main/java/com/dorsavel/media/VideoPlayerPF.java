/*
 * play marks the video as wanted and registers for surface events. The MediaPlayer is built in
 * start, either at once if the surface is already valid or later from surfaceCreated. Completion
 * or an error goes through stopped, which tears everything down and tells the listener only if
 * playback was still wanted. A destroyed surface frees the player but keeps playing set, so a new
 * surface restarts the video from the beginning.
 */
package com.dorsavel.media;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays a video on a SurfaceView of the activity's current layout and tells the listener when it
 * has stopped by itself: played to its end, or failed. stop() ends it without telling.
 */
public class VideoPlayerPF implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public interface OnStopPlayerListener {
        void onStopPlayer();
    }

    private final Activity activity;
    private final Uri uri;
    private final SurfaceView surface;
    private MediaPlayer player;
    private OnStopPlayerListener listener;
    /**
     * Set by play and cleared by stop. While it is false, start does nothing, and stopped uses it
     * to tell the listener at most once.
     */
    private boolean playing;

    public VideoPlayerPF(String uri, Activity activity, int surfaceViewId) {
        this.activity = activity;
        this.uri = Uri.parse(uri);
        this.surface = (SurfaceView) activity.findViewById(surfaceViewId);
    }

    public void setOnStopPlayerListener(OnStopPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Starts as soon as the surface exists.
     */
    public void play() {
        playing = true;
        SurfaceHolder holder = surface.getHolder();
        holder.addCallback(this);
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            start(holder);
        }
    }

    private void start(SurfaceHolder holder) {
        // This guard stops a second player from being made when both play and surfaceCreated reach
        // this point for the same surface.
        if (player != null || !playing) {
            return;
        }
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(activity, uri);
            player.setDisplay(holder);
            player.prepare();
            player.start();
        } catch (Exception e) {
            // A failure while setting up is reported like a playback error, so the listener still
            // learns that the video has stopped.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void stop() {
        playing = false;
        surface.getHolder().removeCallback(this);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void stopped() {
        // The flag is read before stop clears it; read afterwards it would always be false.
        boolean wasPlaying = playing;
        stop();
        if (wasPlaying && listener != null) {
            listener.onStopPlayer();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopped();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopped();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        start(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player cannot draw without its surface, so it is released; a later surfaceCreated
        // builds a new one.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
