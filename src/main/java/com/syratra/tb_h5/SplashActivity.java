/*
 * Launch screen that either shows an ad or waits 3000 ms, then opens MainActivity and finishes.
 * ConfigInfo.sp_switch and is_splash choose between a splash ad in mSplashContainer, an
 * interaction ad and the plain delay. Every path ends in next(), which navigates only when canJump
 * is true and otherwise sets it, so the first call only arms it and a later call moves on. onPause
 * clears canJump and onResume retries next(), so the app does not jump ahead while the screen is
 * in the background.
 */
package com.syratra.tb_h5;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tb.mob.TbManager;
import com.tb.mob.config.TbInteractionConfig;
import com.tb.mob.config.TbSplashConfig;
import com.syratra.tb_h5.utils.SPUtils;

public class SplashActivity extends AppCompatActivity {

    private FrameLayout mSplashContainer;
    /**
     * A gate for next(): false while paused or before the first onResume, and true once the screen
     * is visible or after a blocked next() call.
     */
    private boolean canJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        mSplashContainer = findViewById(R.id.splash_container);
        if (ConfigInfo.sp_switch) {
            //集成易广告
            if (ConfigInfo.is_splash) {
                loadSplash();
            } else {
                loadInteraction();
            }
        } else {
            // The Handler is created on the main thread and bound to its looper, so next() runs on
            // the UI thread after 3000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    next();
                }
            }, 3000);
        }
    }

    /**
     * 测试用：设置h5的url
     */
    private void test() {

        // A stored non-empty URL overrides ConfigInfo.h5Url before it is displayed.
        String url = SPUtils.getH5URL(getApplicationContext());
        if (!TextUtils.isEmpty(url)) {
            ConfigInfo.h5Url = url;
        }

        final TextView a_sp_tv = findViewById(R.id.a_sp_tv);
        a_sp_tv.setText("当前url: " + ConfigInfo.h5Url);

        final EditText a_sp_et = findViewById(R.id.a_sp_et);
        findViewById(R.id.a_sp_btn_sev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed empty input is rejected with a toast; otherwise the static URL, the
                // stored value and the label are all updated.
                String t = a_sp_et.getText().toString().trim();
                if (TextUtils.isEmpty(t)) {
                    Toast.makeText(SplashActivity.this, "url为空，保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                ConfigInfo.h5Url = t;
                SPUtils.setH5URL(getApplicationContext(), t);
                a_sp_tv.setText("当前url: " + t);
            }
        });

        findViewById(R.id.a_sp_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * On first display, next() finds canJump false and only sets it, so nothing happens. If an ad
     * finished while paused, that call set canJump, and this call navigates at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        next();
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    /**
     * Finishing after startActivity removes the launch screen from the back stack.
     */
    private void next() {
        if (canJump) {
            Intent intent = new Intent(this, MainActivity.class);
            this.startActivity(intent);
            this.finish();
        } else {
            canJump = true;
        }
    }

    //region --------------加载广告--------------------------------------

    private void loadInteraction() {
        TbInteractionConfig tbInteractionConfig = new TbInteractionConfig.Builder()
                .codeId(ConfigInfo.interactionCodeId)
                .viewWidth(600)
                .build();
        // Both failure, after a toast of the SDK message, and dismissal lead to next(), so the app
        // continues either way.
        TbManager.loadInteraction(tbInteractionConfig, SplashActivity.this, new TbManager.InteractionLoadListener() {
            @Override
            public void onFail(String s) {
                Toast.makeText(SplashActivity.this, s, Toast.LENGTH_SHORT).show();
                next();
            }

            @Override
            public void onExposure(int ecpm) {

            }

            @Override
            public void getSDKID(Integer integer, String s) {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onDismiss() {
                next();
            }

            @Override
            public void onVideoReady() {

            }

            @Override
            public void onVideoComplete() {

            }
        });
    }

    private void loadSplash() {
        TbSplashConfig tbSplashConfig = new TbSplashConfig.Builder()
                .codeId(ConfigInfo.splashCodeId)
                .container(mSplashContainer)
                .build();
        // As with the interaction ad, failure or dismissal calls next(); exposure, ticks and
        // clicks are ignored.
        TbManager.loadSplash(tbSplashConfig, SplashActivity.this, new TbManager.SplashLoadListener() {
            @Override
            public void onFail(String s) {
                Toast.makeText(SplashActivity.this, s, Toast.LENGTH_SHORT).show();
                next();
            }

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onDismiss() {
                next();
            }

            @Override
            public void onExposure(int ecpm) {

            }
        });
    }



    //endregion --------------加载广告--------------------------------------


}
