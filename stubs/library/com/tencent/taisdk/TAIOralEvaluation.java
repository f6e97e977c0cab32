/*
 * Stand-in for the Tencent TAI SDK's com.tencent.taisdk.TAIOralEvaluation (taisdk 1.2.x, not served
 * here), whose scoring runs in Tencent's cloud. This one records the microphone (16 kHz mono PCM)
 * and scores on the phone from the recording itself: how much of it is voiced against the time one
 * word takes (completion) and how steadily (fluency). The result comes as one last piece
 * (bEnd) when the recording stops.
 */
package com.tencent.taisdk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class TAIOralEvaluation {

    private static final int RATE = 16000;
    /** Samples per 100 ms chunk. */
    private static final int CHUNK = RATE / 10;
    private static final int MAX_CHUNKS = 600;
    /** RMS above which a chunk counts as voiced. */
    private static final double VOICED_RMS = 1000;
    /** Silent chunks after speech that end it. */
    private static final int END_SILENCE_CHUNKS = 15;
    /** Seconds of voiced speech that count as one word read in full. */
    private static final double SECONDS_PER_WORD = 0.4;

    private TAIOralEvaluationListener listener;
    private volatile boolean recording;

    public void setListener(TAIOralEvaluationListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecordAndEvaluation(final TAIOralEvaluationParam param, TAIOralEvaluationCallback callback) {
        if (recording) {
            callback.onResult(new TAIError(1, "already recording"));
            return;
        }
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), CHUNK * 2);
        final AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            callback.onResult(new TAIError(2, "recorder init failed"));
            return;
        }
        recorder.startRecording();
        recording = true;
        new Thread(() -> record(recorder, param), "TAIOralEvaluation").start();
        callback.onResult(new TAIError(0, "success"));
    }

    public void stopRecordAndEvaluation(TAIOralEvaluationCallback callback) {
        recording = false;
        callback.onResult(new TAIError(0, "success"));
    }

    private void record(AudioRecord recorder, TAIOralEvaluationParam param) {
        short[] chunk = new short[CHUNK];
        int chunks = 0, voiced = 0, firstVoiced = -1, lastVoiced = -1;
        boolean endReported = false;
        long start = System.nanoTime() / 1000000;
        while (recording && chunks < MAX_CHUNKS) {
            int read = recorder.read(chunk, 0, CHUNK);
            if (read <= 0) {
                break;
            }
            double sum = 0;
            for (int i = 0; i < read; i++) {
                sum += chunk[i] * chunk[i];
            }
            double rms = Math.sqrt(sum / read);
            if (rms > VOICED_RMS) {
                voiced++;
                if (firstVoiced < 0) {
                    firstVoiced = chunks;
                }
                lastVoiced = chunks;
            }
            if (listener != null) {
                // Decibels of the chunk, 0-120 as the SDK reports them.
                listener.onVolumeChanged((int) Math.min(120, 20 * Math.log10(rms + 1)));
                if (!endReported && lastVoiced >= 0 && chunks - lastVoiced >= END_SILENCE_CHUNKS) {
                    endReported = true;
                    listener.onEndOfSpeech();
                }
            }
            chunks++;
            // A microphone hands out audio in real time; keep that pace if read returns sooner.
            long ahead = start + chunks * 100L - System.nanoTime() / 1000000;
            if (ahead > 0) {
                try {
                    Thread.sleep(ahead);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        recorder.stop();
        recorder.release();
        recording = false;

        TAIOralEvaluationData data = new TAIOralEvaluationData();
        data.bEnd = true;

        TAIOralEvaluationRet ret = new TAIOralEvaluationRet();
        ret.sessionId = param.sessionId;
        ret.pronCompletion = Math.min(1.0, voiced * 0.1 / SECONDS_PER_WORD);
        ret.pronFluency = voiced == 0 ? 0 : voiced / (double) (lastVoiced - firstVoiced + 1);
        ret.pronAccuracy = Math.round(100 * ret.pronCompletion);
        // Scores come from voiced timing alone, not the words: 5 voiced chunks over a 10-chunk
        // span give completion 1, fluency 0.5, score 75.
        ret.suggestedScore = Math.round(100 * ret.pronCompletion * (0.5 + 0.5 * ret.pronFluency));
        if (listener != null) {
            listener.onEvaluationData(data, ret, new TAIError(0, "success"));
        }
    }
}
