/*
 * Shows a video content page for the codeId extra sent by MainActivity.loadVideoAd. TbVideoManager
 * supplies a KsContentPage, and its fragment is placed in fragment_container. Tapping a_title_iv
 * or a load failure finishes the activity, and playback events are ignored.
 */
package com.syratra.tb_h5;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.kwad.sdk.api.KsContentPage;
import com.tb.mob.TbVideoManager;
import com.tb.mob.bean.VideoTypeEnum;

public class VideoFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passed to the SDK as is, so it is null if the extra is missing.
        String codeId = getIntent().getStringExtra("codeId");

        setContentView(R.layout.h5_activity_video);

        ImageView title_iv = findViewById(R.id.a_title_iv);

        title_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoFragmentActivity.this.finish();
            }
        });

        //加载视频内容
        TbVideoManager.replaceFrameLayout4Video(this, codeId, "", "", new TbVideoManager.IReplaceListener() {

            @Override
            public void onFail(String msg) {
                VideoFragmentActivity.this.finish();
            }

            // commitAllowingStateLoss lets the replace go through even if the page arrives after
            // the activity has saved its state, where commit would throw.
            @Override
            public void getContentPage(KsContentPage contentPage) {
                // 控制器加载Fragment
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, contentPage.getFragment())
                        .commitAllowingStateLoss();
            }

            @Override
            public void onVideoPlayStart(VideoTypeEnum videoTypeEnum) {

            }

            @Override
            public void onVideoPlayPaused(VideoTypeEnum videoTypeEnum) {

            }

            @Override
            public void onVideoPlayResume(VideoTypeEnum videoTypeEnum) {

            }

            @Override
            public void onVideoPlayCompleted(VideoTypeEnum videoTypeEnum) {

            }

            @Override
            public void onPageLeave(VideoTypeEnum videoTypeEnum) {

            }
        });
    }

}
