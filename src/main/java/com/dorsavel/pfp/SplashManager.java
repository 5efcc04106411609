/*
 * Inflates the loading layout and shows the game's splash bitmap in it when one is loaded. Each
 * call from the download code flips the progress image between two frames. isFinished only
 * measures the time since construction.
 */
package com.dorsavel.pfp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.engine.GameManager;

import com.dorsavel.packer.ImagePF;

/**
 * The loading screen shown from the game's creation until it has loaded and its splash time is up: the game's
 * splash image, and a progress bar that steps with every 10 KB downloaded.
 */
public class SplashManager {
    /** The splash stays at least this long, in ms. */
    private static final long MIN_TIME = 4000;
    private final View view;
    private final ImageView progress;
    /**
     * Taken at construction; MIN_TIME counts from here.
     */
    private final long startTime = System.currentTimeMillis();
    private int kBytes;

    public SplashManager(Pfp2 pfp2, GameManager manager) {
        view = LayoutInflater.from(pfp2).inflate(R.layout.logo, null);
        progress = (ImageView) view.findViewById(R.id.imageViewLoadProgress2);
        ImagePF splash = pfp2.getSplash();
        if (splash != null && splash.isCreated()) {
            ((ImageView) view.findViewById(R.id.image_splash)).setImageBitmap(splash.getBitmap());
        }
    }

    public View getView() {
        return view;
    }

    public boolean isFinished() {
        return System.currentTimeMillis() - startTime >= MIN_TIME;
    }

    /** Called from the download threads: the frame changes on the UI thread. */
    public void next10KBytes() {
        // Odd counts show load_progress_2 and even ones load_progress_1, so every 10 KB flips the
        // frame.
        final int frame = ++kBytes % 2 == 0 ? R.drawable.load_progress_1 : R.drawable.load_progress_2;
        // Posted because the view may be changed only on the UI thread.
        progress.post(new Runnable() {
            public void run() {
                progress.setImageResource(frame);
            }
        });
    }
}
