package com.meltara.speech.u;

/**
 * Stand-in for the voice-ad SDK's callback of one voice ad's page.
 */
public interface VoiceCallback {

    void stop();

    void onStop();

    void onRelease();

    void onStart(VoiceCallbackResult voiceCallbackResult);

    class VoiceCallbackResult {
    }
}
