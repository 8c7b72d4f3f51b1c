/*
 * Connects the voice image's recording gestures to a VoiceTipController. A record start stamps the
 * controller's startTime in epoch milliseconds. A record end asks the controller's listener, when
 * one is set, to show waiting.
 */
package com.meltara.speech.tip;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import java.util.Date;

public class TipRecordListener implements XlxVoiceCustomVoiceImage.RecordListener {

    public VoiceTipController controller;

    public TipRecordListener(VoiceTipController controller) {
        this.controller = controller;
    }

    @Override
    public void onRecordStart() {
        // Measured by updateAdTipByType against the page's microphone hold time
        controller.startTime = new Date().getTime();
    }

    @Override
    public void onRecordEnd() {
        if (controller.listener != null) {
            controller.listener.onWaiting();
        }
    }
}
