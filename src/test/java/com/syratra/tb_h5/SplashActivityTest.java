/*
 * Robolectric tests of SplashActivity's start-up paths, chosen by the static ConfigInfo switches.
 * With sp_switch off, MainActivity opens after 3 seconds. With sp_switch and is_splash on, a
 * splash ad fills splash_container. With only sp_switch on, an interaction ad dialog is shown.
 * Every path ends by starting MainActivity and finishing the splash, including ads that fail
 * because their codeId is empty.
 */
package com.syratra.tb_h5;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The original code ids are saved when the test instance is created, so reset can restore
     * them. ConfigInfo fields are statics shared by every test in the JVM.
     */
    private final String splashCodeId = ConfigInfo.splashCodeId;
    private final String interactionCodeId = ConfigInfo.interactionCodeId;

    @After
    public void reset() {
        // Without this reset, a later test would inherit the switches and empty ids set here.
        ConfigInfo.sp_switch = false;
        ConfigInfo.is_splash = false;
        ConfigInfo.splashCodeId = splashCodeId;
        ConfigInfo.interactionCodeId = interactionCodeId;
    }

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Passing requires MainActivity to be the next started activity and the splash to be
     * finishing.
     */
    private static void assertOpensMain(SplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensMainAfterThreeSeconds() {
        SplashActivity activity = launch();
        // idleFor accumulates: 2900 ms starts nothing, and 100 ms more reaches 3000 ms and opens
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertOpensMain(activity);
    }

    @Test
    public void splashAdShowsInContainerThenOpensMainOnDismiss() {
        ConfigInfo.sp_switch = true;
        ConfigInfo.is_splash = true;
        SplashActivity activity = launch();
        // idle runs the ad load posted during setup; one child in splash_container means the ad
        // view was added.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.splash_container)).getChildCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // MainActivity opens only once the ad is dismissed, 3 seconds on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertOpensMain(activity);
    }

    @Test
    public void failedSplashAdToastsAndOpensMain() {
        ConfigInfo.sp_switch = true;
        ConfigInfo.is_splash = true;
        // An empty splash id makes the load fail: a toast, then MainActivity at once, with no
        // wait.
        ConfigInfo.splashCodeId = "";
        SplashActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("codeId为空"));
        assertOpensMain(activity);
    }

    @Test
    public void interactionAdOpensMainOnDismiss() {
        ConfigInfo.sp_switch = true;
        SplashActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idle();
        // The interaction ad is the latest AlertDialog; the main screen waits until it is
        // dismissed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensMain(activity);
    }

    @Test
    public void failedInteractionAdOpensMain() {
        ConfigInfo.sp_switch = true;
        // A failed interaction ad shows no dialog and opens MainActivity after one idle.
        ConfigInfo.interactionCodeId = "";
        SplashActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensMain(activity);
    }
}
