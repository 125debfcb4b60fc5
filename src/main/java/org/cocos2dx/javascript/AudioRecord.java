/*
 * Records 16-bit mono PCM at 8000 Hz on a worker thread and stores the loudness of each buffer it
 * reads in volume. Repeated start or stop calls return at once, and stop joins the worker before
 * it stops and releases the recorder.
 */
package org.cocos2dx.javascript;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/**
 * Reads the microphone off the UI thread and keeps the loudness of the latest samples.
 */
public class AudioRecord {

    private static final int SAMPLE_RATE = 8000;

    /**
     * Loudness of the latest samples in decibels (mean square of 16-bit PCM); 0 for silence.
     */
    public volatile double volume = 0;

    private android.media.AudioRecord recorder = null;
    private Thread thread = null;
    private volatile boolean recording = false;

    public void start() {
        if (recording) {
            return;
        }
        // The recorder and the worker's sample buffer are both sized from the platform minimum for
        // this format.
        final int bufferSize = android.media.AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        recorder = new android.media.AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        recorder.startRecording();
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                short[] buffer = new short[bufferSize];
                while (recording) {
                    int read = recorder.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        double sum = 0;
                        for (int i = 0; i < read; i++) {
                            sum += buffer[i] * buffer[i];
                        }
                        double mean = sum / read;
                        // Example: samples alternating +10000 and -10000 give a mean of 1e8, so
                        // volume is 10 × 8 = 80; all-zero samples give a mean of 0 and a volume of
                        // 0 instead of log10(0).
                        volume = mean > 0 ? 10 * Math.log10(mean) : 0;
                    }
                }
            }
        });
        thread.start();
    }

    public void stop() {
        if (!recording) {
            return;
        }
        // Cleared first so the worker leaves its loop after its current read; the join then
        // ensures no read is running once the recorder is stopped and released.
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        recorder.stop();
        recorder.release();
        // volume keeps its last value after stop.
        recorder = null;
    }
}
