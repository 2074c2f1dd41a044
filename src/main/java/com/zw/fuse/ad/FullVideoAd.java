/*
 * Shows an interstitial dialog in which each button fires one InterstitialCallback event, so the
 * full-video flow can be driven by hand. showFullVideoAd builds the dialog and reports a show
 * event. onClick then maps the tapped button's id to the matching callback, and only the close
 * button also dismisses the dialog. The callback and dialog are kept in fields, so a second show
 * on the same instance replaces them.
 */
package com.zw.fuse.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zw.fuse.callback.InterstitialCallback;
import com.zw.fuse.utils.ZWResUtil;

public class FullVideoAd implements View.OnClickListener {

    private Button loadFailBtn, clickBtn,completeBtn, closeBtn,skipadBtn,videoerrorBtn;

    private AlertDialog dialog;
    private InterstitialCallback callback;

    /**
     * Each button is looked up by resource name and gets this object as its listener, so every tap
     * lands in onClick.
     */
    public void showFullVideoAd(Activity activity, InterstitialCallback callback) {
        this.callback = callback;
        int layoutId= ZWResUtil.getResId("zw_activity_fullvideo", "layout");
        View dialogView = activity.getLayoutInflater().inflate(layoutId, null);

        loadFailBtn = dialogView.findViewById(ZWResUtil.getResId("loadfail", "id"));
        clickBtn = dialogView.findViewById(ZWResUtil.getResId("clickad", "id"));
        closeBtn = dialogView.findViewById(ZWResUtil.getResId("closead", "id"));
        completeBtn = dialogView.findViewById(ZWResUtil.getResId("complete", "id"));
        skipadBtn = dialogView.findViewById(ZWResUtil.getResId("skipad", "id"));
        videoerrorBtn = dialogView.findViewById(ZWResUtil.getResId("videoerror", "id"));


        loadFailBtn.setOnClickListener(this);
        clickBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
        skipadBtn.setOnClickListener(this);
        videoerrorBtn.setOnClickListener(this);

        // Unlike the other ad dialogs, this one is themed with the style resource named "dialog"
        // through a ContextThemeWrapper.
        int styleId = ZWResUtil.getResId("dialog", "style");
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, styleId));
        builder.setView(dialogView);
        // Because the dialog is cancelable, a back press can dismiss it without calling
        // onFullVideoAdClosed, which only the close button sends.
        builder.setCancelable(true);

        dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        window.setAttributes(params);

        dialog.show();
        // The show event is sent after dialog.show(), with the fixed values 1 and "123456789".
        callback.onFullVideoAdShow(1,"123456789");
    }


    @Override
    public void onClick(View v) {
        // Ids are compared against fresh getResId lookups rather than the stored button fields, so
        // the branches work only while these resource names match the ones used when binding.
        int id = v.getId();
        if (id == ZWResUtil.getResId("loadfail","id")) {
            // A load failure reports the fixed code 0 and a fixed message. Like the click,
            // complete, skip and error events, it leaves the dialog open.
            callback.onFullVideoLoadFail(0,"模拟测试");
        } else if (id == ZWResUtil.getResId("clickad","id")) {
            callback.onFullVideoAdClick();
        } else if (id == ZWResUtil.getResId("closead","id")) {
            callback.onFullVideoAdClosed();
            dismissCustomDialog();
        }else if (id == ZWResUtil.getResId("complete","id")){
            callback.onVideoComplete();
        }else if (id == ZWResUtil.getResId("skipad","id")){
            callback.onSkippedVideo();
        }else if (id == ZWResUtil.getResId("videoerror","id")){
            callback.onVideoError();
        }
    }


    private void dismissCustomDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
