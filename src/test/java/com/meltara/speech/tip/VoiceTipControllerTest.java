/*
 * Robolectric tests of VoiceTipController. The test class is itself the TipListener and appends
 * every callback to log, so each test asserts the exact order of tips and events.
 * recordsAndReportsVoice drives real touches on the voice image through start, result, error and
 * finish. mapsFixedCodes and holdTimeRule call updateAdTipByType directly to check which tip each
 * error code gives.
 */
package com.meltara.speech.tip;

import android.app.Activity;
import android.view.MotionEvent;

import com.meltara.speech.o0.VoiceManager;
import com.meltara.speech.u.VoiceCallback;
import com.meltara.speech.u.VoiceRecordCallback;
import com.meltara.speech.voicereadsdk.bean.QaSpeechVoiceResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.bean.resp.SpotVoice;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static com.meltara.speech.tip.VoiceTipController.updateAdTipByType;

@RunWith(RobolectricTestRunner.class)
public class VoiceTipControllerTest implements VoiceTipController.TipListener {

    /**
     * Tips are logged as their keys, such as "tip_waiting"; events as "voice <text>", "error
     * <code>", "waiting" and "finish".
     */
    private final List<String> log = new ArrayList<>();
    private VoiceCallback.VoiceCallbackResult got;

    public void showTip(String tip) { log.add(tip); }
    public void onWaiting() { log.add("waiting"); }
    public void onResult(VoiceCallback.VoiceCallbackResult r, String voice) { got = r; log.add("voice " + voice); }
    public void onErrorCode(int code) { log.add("error " + code); }
    public void onFinish() { log.add("finish"); }

    /**
     * The hold time is in seconds; holdTimeRule multiplies it by 1000 to set startTime.
     */
    private static VoiceRecordCallback page(long holdSeconds) {
        VoiceRecordCallback r = new VoiceRecordCallback();
        r.pageData = new VoiceRecordCallback.PageData();
        r.pageData.pageConfig = new PageConfig();
        r.pageData.pageConfig.spotVoice = new SpotVoice();
        r.pageData.pageConfig.spotVoice.microphoneHoldTime = holdSeconds;
        return r;
    }

    /**
     * Going through dispatchTouchEvent lets the widget's own touch handling call
     * TipRecordListener, as a finger would.
     */
    private static void touch(XlxVoiceCustomVoiceImage image, int action) {
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void recordsAndReportsVoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XlxVoiceCustomVoiceImage image = new XlxVoiceCustomVoiceImage(activity, null);
        activity.setContentView(image);
        VoiceManager manager = new VoiceManager();
        manager.qaResult = new QaSpeechVoiceResult();
        SingleAdDetailResult ad = new SingleAdDetailResult();
        VoiceTipController c = new VoiceTipController(activity, manager, true, ad, image);
        c.setListener(this);
        VoiceRecordCallback start = page(5);
        // onStart keeps the page config and sets autoStart and the ad detail on the manager, as
        // the next asserts check.
        c.onStart(start);
        assertSame(start.pageData.pageConfig, c.pageConfig);
        assertTrue(manager.autoStart);
        assertSame(ad, manager.adDetail);

        // Taken before the touch, so startTime must fall between this and the time read after it.
        long before = new Date().getTime();
        touch(image, MotionEvent.ACTION_DOWN);
        assertTrue(c.startTime >= before && c.startTime <= new Date().getTime());
        // resultCallback is installed by the controller. The result it reports must be the same
        // object passed to onStart.
        manager.resultCallback.onResult("hello");
        assertSame(start, got);
        manager.resultCallback.onErrorCode(6001);
        manager.resultCallback.onFinish();
        // Lifting the finger ends recording, which logs "waiting". stop() then logs the last
        // "finish", because VoiceManager.stop calls onFinish.
        touch(image, MotionEvent.ACTION_UP);
        c.stop();
        assertEquals(asList("tip_waiting", "voice hello", "tip_verify", "error 6001", "finish", "waiting", "finish"), log);
        assertSame(manager.qaResult, c.getQaResult());
        // With no manager, getQaResult gives null rather than throwing.
        c.voiceManager = null;
        assertNull(c.getQaResult());
    }

    @Test
    public void mapsFixedCodes() {
        // Null activity, ad and image are enough for these codes, since only the listener and
        // toasts are observed.
        VoiceTipController c = new VoiceTipController(null, new VoiceManager(), false, null, null);
        c.setListener(this);
        // Six codes give five tips: 2001 and 2100 both map to tip_no_net, and 1234 adds nothing
        // and shows no toast.
        for (int code : new int[] {9001, 8004, 2001, 2100, 6001, 1234}) updateAdTipByType(c, code);
        assertEquals(asList("tip_failed", "tip_voice_repeat", "tip_no_net", "tip_no_net", "tip_verify"), log);
        assertEquals(0, ShadowToast.shownToastCount());
        // Code 2004 shows a toast instead of a tip, even with no listener. Two calls make two
        // toasts, and log stays at five entries.
        updateAdTipByType(c, 2004);
        c.setListener(null);
        updateAdTipByType(c, 2004);
        assertEquals(5, log.size());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请先关闭代理，再进行朗读", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void holdTimeRule() {
        VoiceTipController c = new VoiceTipController(null, new VoiceManager(), false, null, null);
        c.setListener(this);
        List<String> expected = new ArrayList<>();
        // A 5-second hold, a null config and an empty PageConfig. The last two are expected to use
        // a 2-second hold.
        PageConfig[] configs = {page(5).pageData.pageConfig, null, new PageConfig()};
        for (int code : new int[] {3101, 7001}) {
            for (PageConfig config : configs) {
                c.pageConfig = config;
                long hold = config == configs[0] ? 5 : 2;
                // Example with a 5-second hold: started 5.5 s ago gives tip_no_short_voice, 6.5 s
                // ago gives tip_no_voice. So the threshold lies between hold+0.5 s and hold+1.5 s,
                // for both 3101 and 7001.
                c.startTime = new Date().getTime() - hold * 1000 - 500;
                updateAdTipByType(c, code);
                c.startTime = new Date().getTime() - hold * 1000 - 1500;
                updateAdTipByType(c, code);
                expected.addAll(asList("tip_no_short_voice", "tip_no_voice"));
            }
        }
        assertEquals(expected, log);
    }
}
