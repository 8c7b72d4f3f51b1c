package com.tb.mob;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsContentPage;
import com.tb.mob.bean.VideoTypeEnum;

/**
 * 视频内容SDK的替身(stand-in)：交出一个占位内容页。
 */
public class TbVideoManager {

    public interface IReplaceListener {
        void onFail(String msg);

        void getContentPage(KsContentPage contentPage);

        void onVideoPlayStart(VideoTypeEnum videoTypeEnum);

        void onVideoPlayPaused(VideoTypeEnum videoTypeEnum);

        void onVideoPlayResume(VideoTypeEnum videoTypeEnum);

        void onVideoPlayCompleted(VideoTypeEnum videoTypeEnum);

        void onPageLeave(VideoTypeEnum videoTypeEnum);
    }

    public static void replaceFrameLayout4Video(Activity activity, String codeId, String userId, String extra, IReplaceListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            listener.onFail(Ads.EMPTY_CODE_ID);
        } else {
            listener.getContentPage(new KsContentPage());
        }
    }
}
