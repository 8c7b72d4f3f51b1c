package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Stand-in for the voice-ad SDK's page config.
 */
public class PageConfig {

    public SpotVoice spotVoice;
}
