/*
 * Connects a voice-reading session to the UI's tip messages. When the voice manager reports a
 * start, it stores the page config, attaches a record listener to the microphone image, and passes
 * the manager its auto-start flag, ad detail and a result callback. Later, result codes sent to
 * updateAdTipByType become tip keys for the listener, except one code that shows a toast. The
 * listener must be set before onStart runs, or the waiting tip is skipped.
 */
package com.meltara.speech.tip;

import android.app.Activity;
import android.util.Log;

import com.meltara.speech.m0.ToastUtil;
import com.meltara.speech.o0.VoiceManager;
import com.meltara.speech.u.VoiceCallback;
import com.meltara.speech.u.VoiceRecordCallback;
import com.meltara.speech.voicereadsdk.bean.QaSpeechVoiceResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.bean.resp.SpotVoice;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import java.util.Date;

public class VoiceTipController implements VoiceCallback {

    public Activity activity;
    public PageConfig pageConfig;
    public VoiceManager voiceManager;
    public boolean autoStart = false;
    public SingleAdDetailResult adDetail;
    public XlxVoiceCustomVoiceImage voiceImage;

    public VoiceTipController(Activity activity, VoiceManager voiceManager, boolean autoStart, SingleAdDetailResult adDetail, XlxVoiceCustomVoiceImage voiceImage) {
        this.activity = activity;
        this.voiceManager = voiceManager;
        this.autoStart = autoStart;
        this.adDetail = adDetail;
        this.voiceImage = voiceImage;
    }

    public TipListener listener;

    @Override
    public void stop() {
        voiceManager.stop();
    }

    /**
     * Returns null when no manager is attached, instead of reading its field.
     */
    public QaSpeechVoiceResult getQaResult() {
        if (voiceManager != null) {
            return voiceManager.qaResult;
        }
        return null;
    }

    public void setListener(TipListener listener) {
        this.listener = listener;
    }

    // Set when recording begins; used to measure how long the user held the microphone
    public long startTime;

    @Override
    public void onStop() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onStart(VoiceCallback.VoiceCallbackResult voiceCallbackResult) {
        // The cast expects the start result to be a VoiceRecordCallback; any other subtype throws
        // ClassCastException here.
        VoiceRecordCallback voiceCallback = (VoiceRecordCallback) voiceCallbackResult;
        if (listener != null) {
            listener.showTip("tip_waiting");
        }
        // updateAdTipByType reads this stored page config later to get the microphone hold
        // threshold.
        pageConfig = voiceCallback.pageData.pageConfig;
        voiceImage.setRecordListener(new TipRecordListener(this));
        voiceManager.autoStart = autoStart;
        voiceManager.adDetail = adDetail;
        // The callback gets both this controller and the original start result, so later results
        // can still reach the controller's state.
        voiceManager.resultCallback = new TipResultCallback(this, voiceCallbackResult);
    }

    /**
     * Static, so the controller is passed in explicitly; codes not listed in the switch do
     * nothing.
     */
    public static void updateAdTipByType(VoiceTipController controller, int type) {
        Log.i("MyLogger", "updateAdTipByType type >> " + type);
        switch (type) {
            case 3101:
            case 9001: //请求fail
            case 8004:
            case 7001:
                // Within this shared group, 9001 and 8004 get their own tips, while 3101 and 7001
                // fall through to the duration check.
                if (type == 9001) {
                    //请求fail处理
                    if (controller.listener != null) {
                        controller.listener.showTip("tip_failed");
                    }
                } else {
                    if (type == 8004) {
                        if (controller.listener != null) {
                            controller.listener.showTip("tip_voice_repeat");
                        }
                    } else {
                        // Integer division truncates to whole seconds, so 3500 ms gives 3; if
                        // startTime was never set it stays 0 and the duration is very large.
                        long duration = (new Date().getTime() - controller.startTime) / 1000;
                        // This is the fallback threshold in seconds, used when the page config or
                        // its spot voice is missing.
                        long microphoneHoldTime = 2;
                        if (controller.pageConfig != null && controller.pageConfig.spotVoice != null) {
                            microphoneHoldTime = controller.pageConfig.spotVoice.microphoneHoldTime;
                        }
                        // For example, with a threshold of 2, a duration of 3 shows tip_no_voice,
                        // while a duration of 2 is not strictly greater and shows
                        // tip_no_short_voice.
                        if (microphoneHoldTime < duration) {
                            if (controller.listener != null) {
                                controller.listener.showTip("tip_no_voice");
                            }

                        } else {
                            if (controller.listener != null) {
                                controller.listener.showTip("tip_no_short_voice");
                            }
                        }
                    }
                }
                break;
            case 2004:  //代理tip
                // This code skips the listener and shows a toast directly, so the message appears
                // even when no listener is set.
                ToastUtil.show("请先关闭代理，再进行朗读");
                break;
            case 2100: // 网络错误
            case 2001: //网络异常
                if (controller.listener != null) {
                    controller.listener.showTip("tip_no_net");
                }
                break;
            case 6001:
                if (controller.listener != null) {
                    controller.listener.showTip("tip_verify");
                }
                break;
        }
    }

    /**
     * Only showTip is called from this class; the other callbacks are left for other code to
     * invoke.
     */
    public interface TipListener {
        //文字提示
        void showTip(String tip);

        void onWaiting();

        //获取到用户语音
        void onResult(VoiceCallback.VoiceCallbackResult result, String voice);

        //错误码
        void onErrorCode(int code);

        void onFinish();
    }
}
