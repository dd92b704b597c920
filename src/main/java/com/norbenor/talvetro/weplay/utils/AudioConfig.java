/*
 * Holds the recording parameters as mutable static fields and offers two microphone probes.
 * canStartRecording sizes a buffer from those fields, opens an AudioRecord and starts it, then
 * keeps a true result only if the recorder reached the recording state, releasing it on every path
 * that gets that far; the computed size stays in bufferSize. isMicrophoneAvailable ignores the
 * fields and uses fixed mono, 16-bit, 44100 Hz settings.
 */
package com.norbenor.talvetro.weplay.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 音频配置
 */
public class AudioConfig {

    /**将拾取   从哪里拾取音频：
     *  default(0)
     *     默认
     *  Mic(1)
     *    麦克风
     *  Voice_Communication(7)
     *    语音通话
     */
    public static int audioSource = MediaRecorder.AudioSource.MIC;

    /**
     *  采样率
     */
    public static int sampleRate = 44100;

    /**
     *   声道数:
     *    AudioFormat.CHANNEL_IN_MONO
     *      单声道
     *  AudioFormat.CHANNEL_IN_STEREO
     *      立体声
     */
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;

    /**
     *  数据格式:
     *  AudioFormat.ENCODING_PCM_8BIT
     *      8位
     *  AudioFormat.ENCODING_PCM_16BIT
     *      16位
     */
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Written by canStartRecording with the minimum byte size for the current fields; zero or a
     * negative error code means that combination is unsupported.
     */
    public static int bufferSize;

    /**
     * 检查能否开始录音
     * @return 能进入录音状态返回 true
     */
    public static boolean canStartRecording(){
        bufferSize=0;
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if (bufferSize <= 0) {
            return false;
        }
        AudioRecord audioRecord = new AudioRecord(audioSource,sampleRate,channelConfig,audioFormat,bufferSize);
        try{
            // startRecording throws IllegalStateException on a recorder that failed to initialise;
            // the exception is only logged, and the state check below turns it into false.
            audioRecord.startRecording();
        }catch (Exception e){
            e.printStackTrace();
            Logger.e("chat", "开始录音异常e:" + e);
        }
        if(audioRecord.getRecordingState()!= AudioRecord.RECORDSTATE_RECORDING){
            audioRecord.release();
            return false;
        }
        // Stopped and released, so the probe leaves the microphone free for the real recorder.
        audioRecord.stop();
        audioRecord.release();
        return true;
    }

    /**
     * 判断麦克风是否可用（能读到录音数据）
     * @param context
     * @return
     */
    public static boolean isMicrophoneAvailable(Context context) {
        AudioRecord audioRecord = null;
        boolean isAvailable = false;
        try {
            final int SAMPLE_RATE = 44100;// 44100Hz 录音频率
            final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;// 单声道
            final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;// 录音精度
            int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
            audioRecord.startRecording();
            short[] buffer = new short[bufferSize];
            final int readSize = audioRecord.read(buffer, 0, bufferSize);
            // A negative error code or zero samples read leaves isAvailable false.
            if (readSize > 0) {
                isAvailable = true;
            }
        } catch (Exception e) {
            // 创建或读取失败视为不可用
        } finally {
            try {
                // If construction threw, audioRecord is still null and the error raised by release
                // is swallowed here.
                audioRecord.release();
            } catch (Exception ignored) {
            }
        }

        return isAvailable;
    }
}
