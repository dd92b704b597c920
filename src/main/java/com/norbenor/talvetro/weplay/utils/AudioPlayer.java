package com.norbenor.talvetro.weplay.utils;

import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays one voice message at a time; a new play stops the one before.
 */
public class AudioPlayer {

    public interface OnStopListener {
        void onStop();
    }

    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;
    private OnStopListener onStopListener;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void setOnStopListener(OnStopListener listener) {
        this.onStopListener = listener;
    }

    public void play(FileInputStream input) throws IOException {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(input.getFD());
            player.setOnCompletionListener(mp -> stop());
            player.prepare();
            player.start();
        } finally {
            IoUtils.closeQuietly(input);
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
            OnStopListener listener = onStopListener;
            onStopListener = null;
            if (listener != null) {
                listener.onStop();
            }
        }
    }
}
