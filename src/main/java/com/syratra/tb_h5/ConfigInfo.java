/*
 * Holds public static settings that other classes read and can change at runtime: the page URL
 * MainActivity loads, default dialog titles, two launch-ad switches and ad code ids.
 */
package com.syratra.tb_h5;

public class ConfigInfo {

    /**
     * 默认h5Url
     */
    public static String h5Url = "https://h5.example/index";
    /**
     * window.alert默认窗口的标题
     */
    public static String window_alert_title = "对话框";
    /**
     * window.confirm默认窗口的标题
     */
    public static String window_confirm_title = "对话框";
    /**
     * window.prompt默认窗口的标题
     */
    public static String window_prompt_title = "对话框";

    /**
     * When false, SplashActivity shows no ad and moves on after 3000 ms; when true, is_splash
     * picks which ad it loads.
     */
    public static boolean sp_switch = false;

    /**
     * Read only when sp_switch is true: true loads a splash ad into the launch container, false
     * loads an interaction ad.
     */
    public static boolean is_splash = false;
    /**
     * 集成易 AppID
     */
    public static String initAppId = "YOUR_APP_ID";
    /**
     * SplashCodeId
     */
    public static String splashCodeId = "YOUR_SPLASH_CODE_ID";
    /**
     * InteractionCodeId
     */
    public static String interactionCodeId = "YOUR_INTERACTION_CODE_ID";
    /**
     * RewardVideoCodeId
     */
    public static String rewardVideoCodeId = "YOUR_REWARD_VIDEO_CODE_ID";
    /**
     * VoiceCodeId
     */
    public static String voiceCodeId = "YOUR_VOICE_CODE_ID";
    /**
     * VideoCodeId
     */
    public static String videoCodeId = "YOUR_VIDEO_CODE_ID";
}
