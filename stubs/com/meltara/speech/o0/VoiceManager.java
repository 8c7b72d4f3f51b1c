package com.meltara.speech.o0;

import com.meltara.speech.voicereadsdk.bean.QaSpeechVoiceResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Stand-in for the voice-ad SDK's recogniser: it holds what the tip controller sets and reads, and
 * hands recognition results, error codes and the end to resultCallback.
 */
public class VoiceManager {

    public QaSpeechVoiceResult qaResult;
    public boolean autoStart;
    public SingleAdDetailResult adDetail;
    public ResultCallback resultCallback;

    // Stopping ends the recognition, which the callback hears as its finish.
    public void stop() {
        if (resultCallback != null) {
            resultCallback.onFinish();
        }
    }

    public interface ResultCallback {
        // The recognised voice
        void onResult(String voice);

        void onErrorCode(int code);

        void onFinish();
    }
}
