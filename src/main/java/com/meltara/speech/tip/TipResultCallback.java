/*
 * Forwards one recognition session's results from VoiceManager to the controller's listener. Each
 * result is tagged with the VoiceCallbackResult given at construction, so the listener knows which
 * page the voice answers.
 */
package com.meltara.speech.tip;

import com.meltara.speech.o0.VoiceManager;
import com.meltara.speech.u.VoiceCallback;

public class TipResultCallback implements VoiceManager.ResultCallback {

    public VoiceTipController controller;
    public VoiceCallback.VoiceCallbackResult result;

    public TipResultCallback(VoiceTipController controller, VoiceCallback.VoiceCallbackResult result) {
        this.controller = controller;
        this.result = result;
    }

    @Override
    public void onResult(String voice) {
        if (controller.listener != null) {
            controller.listener.onResult(result, voice);
        }
    }

    @Override
    public void onErrorCode(int code) {
        // The tip is mapped first, so the listener sees the matching tip before the raw code.
        // VoiceTipControllerTest expects tip_verify ahead of error 6001.
        VoiceTipController.updateAdTipByType(controller, code);
        if (controller.listener != null) {
            controller.listener.onErrorCode(code);
        }
    }

    @Override
    public void onFinish() {
        if (controller.listener != null) {
            controller.listener.onFinish();
        }
    }
}
