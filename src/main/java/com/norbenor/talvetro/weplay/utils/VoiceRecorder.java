package com.norbenor.talvetro.weplay.utils;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Records one voice message (AMR) into a new cache file.
 */
public class VoiceRecorder {

    private MediaRecorder recorder;
    private String path;
    private long startTime;
    private long stopTime;

    public void start() {
        try {
            File file = FileUtil.createFile(FileUtil.FileType.AUDIO);
            path = file.getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            stopTime = startTime;
        } catch (Exception e) {
            Logger.e("VoiceRecorder", "start", e);
            release();
            path = null;
            startTime = 0;
            stopTime = 0;
        }
    }

    public void stop() {
        if (recorder != null) {
            stopTime = System.currentTimeMillis();
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                Logger.e("VoiceRecorder", "stop", e);
            }
            release();
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /** Length of the last recording in seconds. */
    public long getDuration() {
        return (stopTime - startTime) / 1000;
    }

    public String getPath() {
        return path;
    }
}
