package com.velmenex.asproject.wutongphxxb.utils;

import android.media.MediaPlayer;

import androidx.annotation.RawRes;

import com.velmenex.asproject.wutongphxxb.MyApplication;

/**
 * Plays short sounds from res/raw (e.g. the sign-in coin sound). Each player is released when it
 * finishes.
 */
public class SoundUtils {
    private static SoundUtils instance;

    private MediaPlayer player;

    public static synchronized SoundUtils getInstance() {
        if (instance == null) {
            instance = new SoundUtils();
        }
        return instance;
    }

    /** Prepares a player for the raw sound; play it with playRaw(). */
    public SoundUtils createPlayer(@RawRes int rawRes) {
        release();
        try {
            player = MediaPlayer.create(MyApplication.getContext(), rawRes);
        } catch (Exception e) {
            e.printStackTrace();
            player = null;
        }
        return this;
    }

    /** Plays the prepared sound once; nothing happens when it could not be prepared. */
    public void playRaw() {
        MediaPlayer p = player;
        if (p == null) return;
        p.setOnCompletionListener(mp -> {
            mp.release();
            if (player == mp) {
                player = null;
            }
        });
        try {
            p.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void release() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
            player = null;
        }
    }
}
