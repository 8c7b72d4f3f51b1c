package com.syratra.tb_h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in Robolectric, its host (README): launches the launcher activity as the launcher
 * does, lets the splash's 3 s pass, and prints what the screen then shows.
 * Not a test: surefire leaves it out unless it is named with -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity top = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent next;
        while ((next = shadowOf(top).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) continue; // 系统的权限窗口：宿主的事
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper();
        }
        System.out.println("screen: " + top.getClass().getName());
        WebView webView = top.findViewById(R.id.a_webView) == null ? null : (WebView) ((com.tencent.smtt.sdk.WebView) top.findViewById(R.id.a_webView)).getView();
        System.out.println("page: " + (webView == null ? "none" : shadowOf(webView).getLastLoadedUrl()));
    }
}
