/*
 * Hosts a WebView that loads ConfigInfo.h5Url and lets the page's JavaScript start native ads
 * through the JsInteration object registered as "android". Each bridge method receives the name of
 * a page function, turns ad SDK listener events into small JSON objects with a numeric code and a
 * message, and hands them to callBack2H5, which posts to the main thread before running script in
 * the page. Codes are 0 on failure, 1 on exposure or voice reward, and 2 on reward-video reward.
 * onActivityResult answers the pending file callbacks held in uploadFile and uploadFiles. It also
 * runs a named page function for request 200. initWebView must run in onCreate before onResume and
 * onPause forward to webView.
 */
package com.syratra.tb_h5;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tb.mob.TbAudioManager;
import com.tb.mob.TbManager;
import com.tb.mob.bean.RewardPosition;
import com.tb.mob.config.TbInteractionConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.config.TbSplashConfig;
import com.tb.mob.utils.RequestPermission;
import com.syratra.tb_h5.utils.PhoneUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.meltara.speech.voicereadsdk.bean.AdReward;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    private WebView webView;
    public ProgressBar progressBar;
    /**
     * 用于切换到主线程执行
     */
    private static Handler handlerMain = new Handler(Looper.getMainLooper());

    /**
     * 用于处理选择h5中input选择文件回调
     */
    ValueCallback<Uri> uploadFile;
    /**
     * uploadFile takes a single Uri and uploadFiles an array; onActivityResult answers whichever
     * is non-null for request code 0 and then nulls it, so each is answered at most once.
     */
    ValueCallback<Uri[]> uploadFiles;

    /**
     * Splash ads from the page render here; loadSplash makes it visible and failure or dismissal
     * empties and hides it again.
     */
    private ViewGroup a_container;

    /**
     * 是否支持物理返回键
     */
    public boolean isBackPressedSupport = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is laid out under a transparent status bar; KitKat gets a
        // translucent one instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // From Pie on, the window may draw into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // The layout must be set before findViewById, and initWebView looks up its views the same
        // way.
        setContentView(R.layout.activity_main);
        a_container = findViewById(R.id.a_container);

        RequestPermission.RequestPermissionIfNecessary(this);

        // Creates and configures webView and starts loading the page; onResume and onPause
        // dereference webView, so this call must stay in onCreate.
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back walks web history only while the page has history and isBackPressedSupport is true;
        // otherwise the default behaviour closes the activity.
        if (webView.canGoBack() && isBackPressedSupport) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    //region  -----------------------------------------------------------------WebView-----------------------------------------------------------

    private void initWebView() {
        progressBar = findViewById(R.id.a_progressBar);
        webView = findViewById(R.id.a_webView);
        WebSettings settings = webView.getSettings();

        String userAgent = settings.getUserAgentString();
        // The page can detect this host by the "; qbmobSDK" suffix appended to the existing user
        // agent.
        settings.setUserAgentString(userAgent + "; qbmobSDK");

        settings.setJavaScriptEnabled(true);

        // Page media may start playing without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);

        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);//支持缩放
        settings.setBuiltInZoomControls(true);//设置出现缩放工具
        settings.setDisplayZoomControls(false);//隐藏WebView自带的放大缩小按钮

        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        //缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        //设置是否启用应用程序缓存api，默认值为false。
        settings.setAppCacheEnabled(true);
        //不保存表单数据
        settings.setSaveFormData(false);
        //设置应用程序缓存api的路径。
        settings.setAppCachePath(getFilesDir().getAbsolutePath() + "/00_TB_MOB_SDK");


        // From Lollipop on, HTTP resources are never loaded into an HTTPS page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //禁止混合内容
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Page scripts reach the annotated JsInteration methods as android.loadSplash(...),
        // android.getOaid() and so on.
        webView.addJavascriptInterface(new JsInteration(), "android");
        webView.setWebViewClient(new MyWebViewClient(this));

        webView.setWebChromeClient(new MyWebChromeClient(this));


        // This is the static value at this moment, so any URL SplashActivity stored earlier takes
        // effect here.
        webView.loadUrl(ConfigInfo.h5Url);
    }

    /**
     * 调用H5 文件监听
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is file selection: on OK the chosen Uri goes to any pending callback, or null
        // when data is null. For uploadFiles it is wrapped in a one-element array, so a missing
        // selection yields [null].
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (uploadFile != null) {
                    Uri result = data == null ? null : data.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    Uri result = data == null ? null : data.getData();
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }

            // Cancel passes null to any pending callback and clears it; result codes other than OK
            // and CANCELED leave both callbacks untouched.
            if (resultCode == RESULT_CANCELED) {
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
            }
        }


        // Request 200 with result 200 reads the "callBack" extra and calls that page function with
        // no argument, because an empty json makes callBack2H5 emit name().
        if (requestCode == 200 && resultCode == 200) {
            String callBack = data.getExtras().getString("callBack");
            callBack2H5(webView, callBack, "");
        }
    }

    /**
     * Js调用原生方法并监听H5回调
     */
    public class JsInteration {

        /**
         * Bridge methods are called off the UI thread, so the splash load is posted to handlerMain
         * before it touches a_container.
         */
        @JavascriptInterface
        public void loadSplash(final String codeId, String callBack) {
            handlerMain.post(new Runnable() {
                @Override
                public void run() {
                    a_container.setVisibility(View.VISIBLE);
                    TbSplashConfig tbSplashConfig = new TbSplashConfig.Builder()
                            .codeId(codeId)
                            .container(a_container)
                            .build();
                    TbManager.loadSplash(tbSplashConfig, MainActivity.this, new TbManager.SplashLoadListener() {
                        @Override
                        public void onFail(String s) {
                            // Failure empties and hides the container and reports
                            // {"code":0,"msg":...} with the SDK's message appended to the text.
                            a_container.removeAllViews();
                            a_container.setVisibility(View.GONE);
                            Map<String, Object> map = new HashMap<>();
                            map.put("code", 0);
                            map.put("msg", "加载失败，请稍后再试=" + s);
                            String res = JSON.toJSONString(map);
                            callBack2H5(webView, callBack, res);
                        }

                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onClicked() {

                        }

                        @Override
                        public void onDismiss() {
                            // Dismissal only clears the container; the page gets no callback for
                            // it.
                            a_container.removeAllViews();
                            a_container.setVisibility(View.GONE);
                        }

                        @Override
                        public void onExposure(int ecpm) {
                            // Exposure reports code 1. Together with onFail, these are the only
                            // two events the page hears about for a splash.
                            Map<String, Object> map = new HashMap<>();
                            map.put("code", 1);
                            map.put("msg", "加载成功并展现");
                            String res = JSON.toJSONString(map);
                            callBack2H5(webView, callBack, res);
                        }
                    });
                }
            });
        }

        /**
         * Runs on the bridge thread without posting to handlerMain; the page hears code 0 on
         * failure and code 1 on exposure, and all other listener events are ignored.
         */
        @JavascriptInterface
        public void loadInteraction(final String codeId, String callBack) {
            TbInteractionConfig tbInteractionConfig = new TbInteractionConfig.Builder()
                    .codeId(codeId)
                    .viewWidth(600)
                    .build();
            TbManager.loadInteraction(tbInteractionConfig, MainActivity.this, new TbManager.InteractionLoadListener() {
                @Override
                public void onFail(String s) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", 0);
                    map.put("msg", "加载失败，请稍后再试=" + s);
                    String res = JSON.toJSONString(map);
                    callBack2H5(webView, callBack, res);
                }

                @Override
                public void onExposure(int ecpm) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", 1);
                    map.put("msg", "加载成功并展现");
                    String res = JSON.toJSONString(map);
                    callBack2H5(webView, callBack, res);
                }

                @Override
                public void getSDKID(Integer integer, String s) {

                }

                @Override
                public void onClicked() {

                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoComplete() {

                }
            });
        }

        /**
         * userId and callExtraData are passed to the SDK unchanged. One call can reach the page
         * twice: code 1 when the video is exposed, then code 2 when the reward is verified.
         */
        @JavascriptInterface
        public void loadPlayRewardVideo(final String codeId, String userId, String callExtraData, String callBack) {
            TbRewardVideoConfig tbRewardVideoConfig = new TbRewardVideoConfig.Builder()
                    .codeId(codeId)
                    .userId(userId)// 用户id
                    .callExtraData(callExtraData)
                    .orientation(TbManager.Orientation.VIDEO_VERTICAL) // 视频的方向
                    .build();
            TbManager.loadRewardVideo(tbRewardVideoConfig, MainActivity.this, new TbManager.RewardVideoLoadListener() {
                @Override
                public void onFail(String s) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", 0);
                    map.put("msg", "加载失败，请稍后再试=" + s);
                    String res = JSON.toJSONString(map);
                    callBack2H5(webView, callBack, res);
                }

                @Override
                public void onExposure(String source, int ecpm) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", 1);
                    map.put("msg", "加载成功并展现");
                    String res = JSON.toJSONString(map);
                    callBack2H5(webView, callBack, res);
                }

                // Code 2 means the reward condition was met, which is distinct from code 1 for
                // exposure.
                @Override
                public void onRewardVerify() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", 2);
                    map.put("msg", "奖励达成");
                    String res = JSON.toJSONString(map);
                    callBack2H5(webView, callBack, res);
                }

                @Override
                public void getSDKID(Integer integer, String s) {

                }

                @Override
                public void onClick() {

                }

                @Override
                public void onClose() {

                }

                @Override
                public void onRewardVideoCached(RewardPosition rewardPosition) {

                }

                @Override
                public void onSkippedVideo() {

                }
            });
        }

        /**
         * Only opens VideoFragmentActivity with codeId as an extra, on the main thread; no result
         * is reported back to the page.
         */
        @JavascriptInterface
        public void loadVideoAd(String codeId) {
            handlerMain.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, VideoFragmentActivity.class);
                    intent.putExtra("codeId", codeId);
                    startActivity(intent);
                }
            });
        }

        /**
         * Loading and showing happen in two steps: showVoiceAd runs only inside onAdLoadSuccess. A
         * failure at either step reports code 0, and a reward reports code 1 with tagId, iCPM and
         * stepNum added.
         */
        @JavascriptInterface
        public void loadVoiceAd(String codeId, final String userId, final String callBack) {
            TbAudioManager.loadVoiceAd(MainActivity.this, codeId, userId, new TbAudioManager.VoiceAdLoadListener() {
                @Override
                public void onAdLoadSuccess(float iCpmPrice, int bindType, int voiceLength) {
                    //展示语音广告
                    TbAudioManager.showVoiceAd(MainActivity.this, userId, new TbAudioManager.VoiceAdListener() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdError(int errorCode) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("code", 0);
                            map.put("msg", "加载失败，请稍后再试=onAdError");
                            String res = JSON.toJSONString(map);
                            callBack2H5(webView, callBack, res);
                        }

                        @Override
                        public void onAdClose() {

                        }

                        @Override
                        public void onRewardVerify(String tagId, float iCpmPrice, int rewardStepNum) {
                            //激励达成，回调给h5
                            Map<String, Object> map = new HashMap<>();
                            map.put("code", 1);
                            map.put("msg", "奖励达成");
                            map.put("tagId", tagId);
                            map.put("iCPM", iCpmPrice);
                            map.put("stepNum", rewardStepNum);
                            String res = JSON.toJSONString(map);
                            callBack2H5(webView, callBack, res);
                        }

                        //自定义激励弹窗中的奖励数值
                        @Override
                        public AdReward getRewardInfo(float iCpmPrice, AdReward adReward, int rewardStepNum) {
                            // Steps 1 and 2 set the same name and an amount of iCpmPrice / 1000;
                            // for example, 2500 gives 2.5. Any other step returns adReward
                            // unchanged.
                            if (rewardStepNum == 1) {
                                adReward.setRewardName("金币");
                                adReward.setRewardCount(iCpmPrice / 1000 * 1 * 1);
                            }
                            if (rewardStepNum == 2) {
                                adReward.setRewardName("金币");
                                adReward.setRewardCount(iCpmPrice / 1000 * 1 * 1);
                            }
                            return adReward;
                        }
                    });
                }

                @Override
                public void onAdLoadError(int errorCode, String msg) {
                    // Besides the page callback, the SDK's message is shown to the user as a short
                    // toast.
                    Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", 0);
                    map.put("msg", "加载失败，请稍后再试=" + msg);
                    String res = JSON.toJSONString(map);
                    callBack2H5(webView, callBack, res);
                }
            });

        }

        /**
         * Returns its JSON directly as the call's value rather than through a callback. Below
         * Android 10 it gives {"sysver":"9","device":IMEI,"oaid":""}; from 10 on it gives sysver
         * "10", an empty device and App.oaid.
         */
        @JavascriptInterface
        public String getOaid() {
            Map<String, String> map = new HashMap<>();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                map.put("sysver", "9");
                map.put("device", PhoneUtils.getPhoneImei(MainActivity.this));
                map.put("oaid", "");
            } else {
                map.put("sysver", "10");
                map.put("device", "");
                map.put("oaid", App.oaid);
            }
            return JSON.toJSONString(map);
        }
    }

    /**
     * 回调h5内容
     */
    private void callBack2H5(final WebView webView, final String callBack, final String json) {

        //切换到主线程执行
        handlerMain.post(new Runnable() {
            @Override
            public void run() {
                // Below JELLY_BEAN_MR2 the script runs as a javascript: URL through loadUrl; newer
                // systems use evaluateJavascript, whose returned value is ignored.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (TextUtils.isEmpty(json)) {
                        // callBack is inserted as is, so it must be something the page can call.
                        // An empty json calls it with no argument; otherwise the JSON is the
                        // literal argument, e.g. cb({"code":1,"msg":...}).
                        webView.loadUrl("javascript:" + callBack + "()");
                    } else {
                        webView.loadUrl("javascript:" + callBack + "(" + json + ")");
                    }
                } else {
                    if (TextUtils.isEmpty(json)) {
                        webView.evaluateJavascript("javascript:" + callBack + "()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                    } else {
                        webView.evaluateJavascript("javascript:" + callBack + "(" + json + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                    }
                }


            }
        });


    }


    //endregion


}
