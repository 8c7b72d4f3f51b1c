/*
 * Robolectric tests of MainActivity's WebView shell. They cover loading ConfigInfo.h5Url, back
 * navigation, the progress bar, MyWebChromeClient's dialogs and file chooser, and the JsInteration
 * bridge the page reaches as "android". Bridge methods run off the main thread like page scripts,
 * then the main looper is idled. Each answer is read back from the last "javascript:" URL the
 * WebView evaluated, parsing the JSON argument passed to the page's callback. Ad loads succeed for
 * a non-empty codeId and answer a fixed failure for an empty one.
 */
package com.syratra.tb_h5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private WebView webView;
    /**
     * Looked up under "android", the name page scripts use to reach the bridge.
     */
    private MainActivity.JsInteration bridge;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.a_webView);
        // The interface is registered on the wrapped android.webkit.WebView, so the Robolectric
        // shadow of that view reports it.
        bridge = (MainActivity.JsInteration) shadowOf(system()).getJavascriptInterface("android");
    }

    private android.webkit.WebView system() {
        // getView exposes the underlying android.webkit.WebView. Its shadow records loaded URLs,
        // evaluated scripts, history and interfaces.
        return (android.webkit.WebView) webView.getView();
    }

    /** 像h5一样在bridge自己的线程里调用 */
    private void call(Runnable js) throws InterruptedException {
        // join waits for the bridge method to return. Idling then runs what it posted to the main
        // looper, including the answer script, before the test reads it.
        Thread thread = new Thread(js);
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject answer(String callBack) {
        // Example: "javascript:onSplash({\"code\":1})" loses the prefix and the trailing ")",
        // leaving {"code":1} to parse.
        String js = shadowOf(system()).getLastEvaluatedJavascript();
        String prefix = "javascript:" + callBack + "(";
        // The script itself is the failure message, so a mismatch shows what the page was sent.
        assertTrue(js, js.startsWith(prefix));
        return JSON.parseObject(js.substring(prefix.length(), js.length() - 1));
    }

    private static void assertFailed(JSONObject answer) {
        // Failure answers carry code 0; successes use code 1, and a finished reward video sends
        // code 2.
        assertEquals(0, answer.getIntValue("code"));
        assertEquals("加载失败，请稍后再试=codeId为空", answer.getString("msg"));
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs any work the click posted to the main thread, such as the follow-up answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void close() {
        // Ends the shown ad by pressing the positive button of the latest dialog.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void webViewLoadsH5UrlAndBackGoesBackInHistory() {
        assertEquals(ConfigInfo.h5Url, shadowOf(system()).getLastLoadedUrl());
        assertTrue(system().getSettings().getJavaScriptEnabled());
        // Mixed content is never allowed, so http resources on an https page are blocked.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, system().getSettings().getMixedContentMode());
        // A runtime-permission request is started as soon as the activity is set up.
        assertTrue(shadowOf(activity).getNextStartedActivity().getAction().contains("REQUEST_PERMISSIONS"));
        // With two history entries, the first back press steps back instead of finishing. The
        // second finds no earlier entry and finishes the activity.
        shadowOf(system()).pushEntryToHistory(ConfigInfo.h5Url);
        shadowOf(system()).pushEntryToHistory("https://h5.example/next");
        activity.onBackPressed();
        assertEquals(1, shadowOf(system()).getGoBackInvocations());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressShownWhileLoadingThenHidden() {
        // The clients are called directly to imitate a page load without network.
        webView.getWebViewClient().onPageStarted(webView, ConfigInfo.h5Url, null);
        webView.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40, activity.progressBar.getProgress());
        webView.getWebViewClient().onPageFinished(webView, ConfigInfo.h5Url);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void splashShowsInContainerOrFails() throws Exception {
        call(() -> bridge.loadSplash("splash", "onSplash"));
        assertEquals(1, answer("onSplash").getIntValue("code"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a_container).getVisibility());
        // After 3 seconds of main-looper time the splash container is hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, activity.findViewById(R.id.a_container).getVisibility());

        call(() -> bridge.loadSplash("", "onSplash"));
        assertFailed(answer("onSplash"));
        // A failed splash never shows the container.
        assertEquals(View.GONE, activity.findViewById(R.id.a_container).getVisibility());
    }

    @Test
    public void interactionShowsOrFails() throws Exception {
        call(() -> bridge.loadInteraction("interaction", "onInteraction"));
        assertEquals(1, answer("onInteraction").getIntValue("code"));
        call(() -> bridge.loadInteraction("", "onInteraction"));
        assertFailed(answer("onInteraction"));
    }

    @Test
    public void rewardVideoShowsRewardsOrFails() throws Exception {
        call(() -> bridge.loadPlayRewardVideo("reward", "user", "extra", "onReward"));
        assertEquals(1, answer("onReward").getIntValue("code"));
        // Closing the reward video sends a second answer, code 2, to the same callback.
        close();
        assertEquals(2, answer("onReward").getIntValue("code"));
        call(() -> bridge.loadPlayRewardVideo("", "user", "extra", "onReward"));
        assertFailed(answer("onReward"));
    }

    @Test
    public void videoAdShowsContentPageAndCloses() throws Exception {
        call(() -> bridge.loadVideoAd("video"));
        // loadVideoAd takes no callback: it starts VideoFragmentActivity with the codeId in the
        // intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFragmentActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity video = Robolectric.buildActivity(VideoFragmentActivity.class, intent).setup().get();
        assertTrue(video.getSupportFragmentManager().findFragmentById(R.id.fragment_container).isAdded());
        // Tapping the title image finishes the video screen.
        video.findViewById(R.id.a_title_iv).performClick();
        assertTrue(video.isFinishing());

        // Same intent with the "codeId" extra emptied: the screen finishes during setup.
        intent.putExtra("codeId", "");
        assertTrue(Robolectric.buildActivity(VideoFragmentActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void voiceAdRewardsOrFails() throws Exception {
        call(() -> bridge.loadVoiceAd("voice", "user", "onVoice"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The voice ad is shown as a dialog whose text includes "金币 1.0".
        assertTrue(((android.widget.TextView) shadowOf(dialog).getView()).getText().toString().contains("金币 1.0"));
        close();
        JSONObject reward = answer("onVoice");
        // Success answer: code 1, tagId echoing the codeId passed in, iCPM 1000 and stepNum 1.
        assertEquals(1, reward.getIntValue("code"));
        assertEquals("voice", reward.getString("tagId"));
        assertEquals(1000f, reward.getFloatValue("iCPM"), 0);
        assertEquals(1, reward.getIntValue("stepNum"));

        call(() -> bridge.loadVoiceAd("", "user", "onVoice"));
        // With an empty codeId, a toast is shown and the page also gets the standard failure
        // answer.
        assertTrue(ShadowToast.showedToast("codeId为空"));
        assertFailed(answer("onVoice"));
    }

    @Test
    public void oaidFromAppOnNewSystems() {
        JSONObject oaid = JSON.parseObject(bridge.getOaid());
        // sysver "10" and an empty device are expected here, with oaid equal to what App stored at
        // startup.
        assertEquals("10", oaid.getString("sysver"));
        assertEquals("", oaid.getString("device"));
        assertEquals(App.oaid, oaid.getString("oaid"));
    }

    @Test
    public void confirmAndPromptAnswerThePage() {
        String[] answers = new String[2];
        // One result object records both confirm forms in answers[0] and cancel in answers[1], so
        // it serves both confirm and prompt.
        JsPromptResult result = new JsPromptResult() {
            public void confirm(String text) { answers[0] = text; }
            public void confirm() { answers[0] = "ok"; }
            public void cancel() { answers[1] = "cancel"; }
        };
        // The static title is changed here and not restored, so later tests in the same JVM see
        // "确认".
        ConfigInfo.window_confirm_title = "确认";
        webView.getWebChromeClient().onJsConfirm(webView, ConfigInfo.h5Url, "sure?", result);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认", shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("ok", answers[0]);
        webView.getWebChromeClient().onJsConfirm(webView, ConfigInfo.h5Url, "sure?", result);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("cancel", answers[1]);

        webView.getWebChromeClient().onJsPrompt(webView, ConfigInfo.h5Url, "name?", "tb", result);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ConfigInfo.window_prompt_title, shadowOf(dialog).getTitle().toString());
        ((EditText) shadowOf(dialog).getView()).append("_h5");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("tb_h5", answers[0]);
    }

    @Test
    public void chosenFileOrCancelReachesThePage() {
        Uri[][] chosen = new Uri[2][];
        // A lambda serves as the ValueCallback. Null FileChooserParams is fine because openChooser
        // does not read them.
        webView.getWebChromeClient().onShowFileChooser(webView, value -> chosen[0] = value, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, chooser.requestCode);
        Uri file = Uri.parse("content://files/1");
        // RESULT_OK with a data URI delivers exactly that one URI to the page.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen[0]);

        // Preset to non-null, so assertNull proves a cancelled choice actively delivers null.
        chosen[1] = new Uri[0];
        webView.getWebChromeClient().onShowFileChooser(webView, value -> chosen[1] = value, null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen[1]);
    }
}
