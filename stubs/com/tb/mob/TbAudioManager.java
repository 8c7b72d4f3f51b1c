package com.tb.mob;

import android.app.Activity;
import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.AdReward;

/**
 * 语音广告SDK的替身(stand-in)：加载只记下codeId，展示一个占位弹窗，关闭后发奖励。
 */
public class TbAudioManager {

    /**
     * 占位广告的出价
     */
    private static final float PRICE = 1000f;

    private static String loadedCodeId;

    public interface VoiceAdLoadListener {
        void onAdLoadSuccess(float iCpmPrice, int bindType, int voiceLength);

        void onAdLoadError(int errorCode, String msg);
    }

    public interface VoiceAdListener {
        void onAdShow();

        void onAdError(int errorCode);

        void onAdClose();

        void onRewardVerify(String tagId, float iCpmPrice, int rewardStepNum);

        AdReward getRewardInfo(float iCpmPrice, AdReward adReward, int rewardStepNum);
    }

    public static void loadVoiceAd(Context context, String codeId, String userId, VoiceAdLoadListener listener) {
        Ads.load(codeId, () -> listener.onAdLoadError(-1, Ads.EMPTY_CODE_ID), () -> {
            loadedCodeId = codeId;
            listener.onAdLoadSuccess(PRICE, 0, 0);
        });
    }

    /**
     * 展示已加载的语音广告，没有加载时回调onAdError
     */
    public static void showVoiceAd(Activity activity, String userId, VoiceAdListener listener) {
        Ads.load(loadedCodeId, () -> listener.onAdError(-1), () -> {
            String tagId = loadedCodeId;
            loadedCodeId = null;
            AdReward reward = listener.getRewardInfo(PRICE, new AdReward(), 1);
            Ads.dialog(activity, "语音广告\n奖励: " + reward.getRewardName() + " " + reward.getRewardCount(), () -> {
                listener.onRewardVerify(tagId, PRICE, 1);
                listener.onAdClose();
            });
            listener.onAdShow();
        });
    }
}
