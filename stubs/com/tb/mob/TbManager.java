package com.tb.mob;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.tb.mob.bean.RewardPosition;
import com.tb.mob.config.TbInteractionConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.config.TbSplashConfig;

/**
 * 广告SDK的替身(stand-in)：开屏、插屏、激励视频都只显示占位广告，并依次回调展现与结束。
 */
public class TbManager {

    public enum Orientation {
        VIDEO_VERTICAL
    }

    public interface IsInitListener {
        void getOAID(String oaid);
    }

    public interface SplashLoadListener {
        void onFail(String s);

        void onTick(long l);

        void onClicked();

        void onDismiss();

        void onExposure(int ecpm);
    }

    public interface InteractionLoadListener {
        void onFail(String s);

        void onExposure(int ecpm);

        void getSDKID(Integer integer, String s);

        void onClicked();

        void onDismiss();

        void onVideoReady();

        void onVideoComplete();
    }

    public interface RewardVideoLoadListener {
        void onFail(String s);

        void onExposure(String source, int ecpm);

        void onRewardVerify();

        void getSDKID(Integer integer, String s);

        void onClick();

        void onClose();

        void onRewardVideoCached(RewardPosition rewardPosition);

        void onSkippedVideo();
    }

    /**
     * 初始化，回调设备的广告标识(取自系统设置)
     */
    public static void init(Context context, String appId, IsInitListener listener) {
        listener.getOAID(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * 开屏：占位广告放进container，3秒后结束
     */
    public static void loadSplash(TbSplashConfig config, Activity activity, SplashLoadListener listener) {
        Ads.load(config.getCodeId(), () -> listener.onFail(Ads.EMPTY_CODE_ID), () -> {
            config.getContainer().addView(Ads.view(activity, "开屏广告"));
            listener.onExposure(0);
            Ads.later(listener::onDismiss, 3000);
        });
    }

    public static void loadInteraction(TbInteractionConfig config, Activity activity, InteractionLoadListener listener) {
        Ads.load(config.getCodeId(), () -> listener.onFail(Ads.EMPTY_CODE_ID), () -> {
            Ads.dialog(activity, "插屏广告", listener::onDismiss);
            listener.onExposure(0);
        });
    }

    /**
     * 激励视频：关闭占位广告即看完，先发奖励再关闭
     */
    public static void loadRewardVideo(TbRewardVideoConfig config, Activity activity, RewardVideoLoadListener listener) {
        Ads.load(config.getCodeId(), () -> listener.onFail(Ads.EMPTY_CODE_ID), () -> {
            Ads.dialog(activity, "激励视频广告", () -> {
                listener.onRewardVerify();
                listener.onClose();
            });
            listener.onExposure("stand-in", 0);
        });
    }
}
