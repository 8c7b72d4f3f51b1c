package com.meltara.speech.m0;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the voice-ad SDK's toast helper: a real Toast on the running application.
 */
public class ToastUtil {

    public static void show(String text) {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
