package com.meltara.speech.u;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

/**
 * Stand-in for the voice-ad SDK's result of a recording page, with the page's config.
 */
public class VoiceRecordCallback extends VoiceCallback.VoiceCallbackResult {

    public PageData pageData;

    public static class PageData {
        public PageConfig pageConfig;
    }
}
