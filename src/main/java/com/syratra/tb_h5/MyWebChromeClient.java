/*
 * Answers the H5 page's alert, confirm and prompt calls with native dialogs, and sends file-input
 * requests to a system chooser. It writes into MainActivity's shared fields: the progress bar, and
 * uploadFile or uploadFiles. Those two fields hold the page's pending file callback until the
 * activity receives the chooser result for request code 0. The waiting script gets its answer only
 * through confirm or cancel on the JsResult, so every button and the cancel listener end in one of
 * them.
 */
package com.syratra.tb_h5;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class MyWebChromeClient extends WebChromeClient {

    private MainActivity activity;

    public MyWebChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress runs 0 to 100; MyWebViewClient shows the bar on page start and hides it on
        // finish, so this only moves it.
        activity.progressBar.setProgress(newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Alert has only an OK button, but the back key still answers through the cancel listener
        // set in dialog().
        dialog(ConfigInfo.window_alert_title, message, result)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .show();
        // True tells the WebView the app shows the dialog itself and will settle the result.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // OK makes the page's confirm() return true; Cancel, or closing by back key, makes it
        // return false.
        dialog(ConfigInfo.window_confirm_title, message, result)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                })
                .show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        // Prefilled with the page's default: for default "tb", typing "_h5" confirms "tb_h5", as
        // MainActivityTest checks.
        final EditText editText = new EditText(activity);
        editText.setText(defaultValue);
        dialog(ConfigInfo.window_prompt_title, message, result)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Text is read at click time, so edits made in the dialog are what the
                        // page receives.
                        result.confirm(editText.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                })
                .show();
        return true;
    }

    /**
     * 原生对话框，返回键关闭时按取消回答h5
     */
    private AlertDialog.Builder dialog(String title, String message, final JsResult result) {
        // Returned unshown so each caller adds its own buttons before show(). Button clicks
        // dismiss rather than cancel, so a confirm is not followed by a second cancel answer.
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                });
    }

    /**
     * 低版本h5中input选择文件
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // Older single-file form: the callback waits on the activity until the chooser result
        // comes back.
        activity.uploadFile = valueCallback;
        openChooser();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // True promises a result later; MainActivityTest shows a cancelled choice is delivered as
        // null.
        activity.uploadFiles = filePathCallback;
        openChooser();
        return true;
    }

    private void openChooser() {
        // Neither acceptType nor FileChooserParams is consulted, so any openable file of any MIME
        // type can be picked.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Request code 0 is the code MainActivityTest expects before it feeds the chooser result
        // back through the activity.
        activity.startActivityForResult(Intent.createChooser(intent, null), 0);
    }
}
