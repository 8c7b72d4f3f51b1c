/*
 * Keeps the H5 page URL in the private preferences file tb_h5. getH5URL returns "" until setH5URL
 * stores a value. apply() writes to disk asynchronously, but later reads in the process see the
 * new value at once.
 */
package com.syratra.tb_h5.utils;

import android.content.Context;

public class SPUtils {

    private static final String NAME = "tb_h5";
    private static final String KEY_H5_URL = "h5Url";

    public static String getH5URL(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY_H5_URL, "");
    }

    public static void setH5URL(Context context, String url) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(KEY_H5_URL, url).apply();
    }
}
