package com.tb.mob;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 广告SDK替身(stand-in)的公共部分：不请求任何广告，只显示占位广告。
 * SDK的回调与界面都在主线程，因为h5的bridge在自己的线程里调用。
 */
class Ads {

    static final String EMPTY_CODE_ID = "codeId为空";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行：codeId为空时执行fail，否则执行show
     */
    static void load(String codeId, Runnable fail, Runnable show) {
        MAIN.post(TextUtils.isEmpty(codeId) ? fail : show);
    }

    static void later(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /**
     * 占位广告：蓝底白字
     */
    static TextView view(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(21, 101, 192));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * 占位广告弹窗，关闭后执行onEnd
     */
    static void dialog(Activity activity, String text, Runnable onEnd) {
        new AlertDialog.Builder(activity)
                .setView(view(activity, text))
                .setPositiveButton("关闭", null)
                .setOnDismissListener(dialog -> onEnd.run())
                .show();
    }
}
