package com.meltara.speech.voicereadsdk.bean;

/**
 * Stand-in for the voice-ad SDK's question-and-answer result; the project only passes it on.
 */
public class QaSpeechVoiceResult {
}
