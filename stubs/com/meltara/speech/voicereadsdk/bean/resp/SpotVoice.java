package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Stand-in for the voice-ad SDK's spoken-voice settings.
 */
public class SpotVoice {

    // Seconds the microphone must be held for a voice to count
    public long microphoneHoldTime;
}
