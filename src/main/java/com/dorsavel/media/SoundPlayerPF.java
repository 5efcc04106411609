/*
 * Prepares a MediaPlayer synchronously in the constructor from the file descriptor under the given
 * stream. The stream must therefore be a FileInputStream that is open during construction; any
 * other type fails with ClassCastException. After that, play, stop and setLoopCount drive the one
 * player, and release ends it.
 */
package com.dorsavel.media;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.dorsavel.common.util.ArrayByteCM;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays one sound file, the music, through Android's MediaPlayer. It reads the file the stream
 * is open on; the stored copy is the console ports' and is not used here.
 */
public class SoundPlayerPF {
    private final MediaPlayer player = new MediaPlayer();
    private boolean ready;

    public SoundPlayerPF(String name, InputStream stream, ArrayByteCM stored, boolean music) throws IOException {
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(music ? AudioAttributes.CONTENT_TYPE_MUSIC : AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
        try {
            player.setDataSource(((FileInputStream) stream).getFD());
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            throw e;
        }
        ready = true;
    }

    /**
     * Frees the native player; this instance cannot play afterwards.
     */
    public void release() {
        ready = false;
        player.release();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * MediaPlayer only loops or plays once: any count but 1 loops until stopped.
     */
    public void setLoopCount(int count) {
        player.setLooping(count != 1);
    }

    public void play() {
        // Calling play while the sound runs leaves it running where it is instead of restarting
        // it.
        if (!player.isPlaying()) {
            player.start();
        }
    }

    /**
     * Stops and rewinds, ready to play again.
     */
    public void stop() {
        if (player.isPlaying()) {
            player.pause();
        }
        // seekTo also works on a paused or completed player, so stop rewinds even after the sound
        // has ended by itself.
        player.seekTo(0);
    }
}
