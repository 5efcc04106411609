/*
 * Maps the game's sound ids to SoundPool sample ids and, while a sound plays, to stream ids. load
 * only queues a sample, which the pool decodes asynchronously. The load-complete listener later
 * marks the sample ready from another thread, so callers poll isReady before play. play records
 * the stream that stop ends, and releasePool frees the pool for good.
 */
package com.dorsavel.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.dorsavel.common.StringCM;

import java.io.File;
import java.io.IOException;

/**
 * The game's sound effects, each loaded once under the game's own sound id and played from
 * memory by Android's SoundPool.
 */
public class PoolPF {
    private final SoundPool pool;
    /**
     * Game id to sample id. SparseIntArray returns 0 for a missing key, so 0 here stands for "not
     * loaded".
     */
    private final SparseIntArray samples = new SparseIntArray();
    /**
     * Sample id to 1 once the sample has decoded successfully. The pool's listener writes it from
     * another thread, so every access holds its lock.
     */
    private final SparseIntArray ready = new SparseIntArray();
    /**
     * Game id to the stream of its latest play; playing the same sound again keeps only the newer
     * stream.
     */
    private final SparseIntArray streams = new SparseIntArray();

    public PoolPF(int maxStreams) {
        pool = new SoundPool.Builder().setMaxStreams(maxStreams).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // A nonzero status means decoding failed, and that sample then never becomes
                // ready.
                if (status == 0) {
                    synchronized (ready) {
                        ready.put(sampleId, 1);
                    }
                }
            }
        });
    }

    /**
     * Loads the sound file of that name, from the game's downloaded files or else its assets.
     */
    public void load(Context context, StringCM name, int id) throws IOException {
        File file = new File(context.getFilesDir(), name.toString());
        int sample;
        if (file.exists()) {
            sample = pool.load(file.getPath(), 1);
        } else {
            // openFd throws an IOException if the asset is missing or stored compressed.
            try (AssetFileDescriptor fd = context.getAssets().openFd(name.toString())) {
                sample = pool.load(fd, 1);
            }
        }
        // Loading an id again replaces its mapping, and the earlier sample stays in the pool.
        samples.put(id, sample);
    }

    public boolean isReady(int id) {
        synchronized (ready) {
            return samples.get(id) != 0 && ready.get(samples.get(id)) == 1;
        }
    }

    /**
     * Volume in percent; loops -1 repeats until stopped, 0 plays once.
     */
    public void play(int id, int volume, int loops) {
        // Example: volume 75 gives 0.75 on both channels, played at priority 1 and normal rate.
        float v = volume / 100f;
        streams.put(id, pool.play(samples.get(id), v, v, 1, loops, 1f));
    }

    /**
     * Stops the sound's stream; the pool stops at once, so the fade time has no effect.
     */
    public void stop(int id, int fadeTime) {
        // A missing stream reads as 0, so stopping a sound that was never played does nothing.
        if (streams.get(id) != 0) {
            pool.stop(streams.get(id));
            streams.delete(id);
        }
    }

    public void releasePool() {
        pool.release();
    }
}
