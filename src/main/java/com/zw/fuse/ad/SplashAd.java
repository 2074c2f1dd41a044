/*
 * Shows a splash-ad dialog whose five buttons each fire one SplashCallback event: load failure,
 * load timeout, click, dismiss and skip. showSplashAd builds the dialog, binds every button to
 * this object and reports onAdShow. onClick then maps the tapped id to its event. Close and skip
 * both end the splash by dismissing the dialog, while the other three events leave it showing.
 */
package com.zw.fuse.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zw.fuse.callback.SplashCallback;
import com.zw.fuse.utils.ZWResUtil;

public class SplashAd implements View.OnClickListener {

    private Button loadFailBtn, loadTimeoutBtn, clickBtn, skipBtn, closeBtn;

    private AlertDialog dialog;
    private SplashCallback callback;

    public void showSplashAd(Activity activity, SplashCallback callback) {
        this.callback = callback;
        int layoutId = ZWResUtil.getResId("zw_activity_splash", "layout");
        View dialogView = activity.getLayoutInflater().inflate(layoutId, null);

        loadFailBtn = dialogView.findViewById(ZWResUtil.getResId("loadfail", "id"));
        loadTimeoutBtn = dialogView.findViewById(ZWResUtil.getResId("loadtimeout", "id"));
        clickBtn = dialogView.findViewById(ZWResUtil.getResId("clickad", "id"));
        closeBtn = dialogView.findViewById(ZWResUtil.getResId("closead", "id"));
        skipBtn = dialogView.findViewById(ZWResUtil.getResId("skipad", "id"));

        loadFailBtn.setOnClickListener(this);
        loadTimeoutBtn.setOnClickListener(this);
        clickBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        skipBtn.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        // A back press can still close the dialog, and then neither onAdDismiss nor onAdSkip is
        // sent.
        builder.setCancelable(true);

        dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);

        dialog.show();
        // The show event is sent only after the dialog is on screen.
        callback.onAdShow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A load failure reports the fixed code 0 and a fixed message and leaves the dialog open.
        if (id == ZWResUtil.getResId("loadfail", "id")) {
            callback.onSplashAdLoadFail(0, "模拟测试");
        } else if (id == ZWResUtil.getResId("loadtimeout", "id")) {
            callback.onAdLoadTimeout();
        } else if (id == ZWResUtil.getResId("clickad", "id")) {
            callback.onAdClicked();
        } else if (id == ZWResUtil.getResId("closead", "id")) {
            // Each ending event is sent before the dialog is dismissed, so the callback runs while
            // the dialog is still showing.
            callback.onAdDismiss();
            dismissCustomDialog();
        } else if (id == ZWResUtil.getResId("skipad", "id")) {
            callback.onAdSkip();
            dismissCustomDialog();
        }
    }

    /**
     * Calls dismiss only when the dialog exists and is still showing, so it does nothing before
     * the first show or after the dialog has already closed.
     */
    private void dismissCustomDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
