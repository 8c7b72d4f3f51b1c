package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Stand-in for the voice-ad SDK's ad detail; the project only passes it on.
 */
public class SingleAdDetailResult {
}
