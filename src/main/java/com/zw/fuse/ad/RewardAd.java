/*
 * Shows a rewarded-video dialog in which each button fires one reward event, in two forms.
 * showRewardAd reports to a plain RewardCallback, and showRewardTypeAd reports to a
 * RewardTypeCallback that also receives the stored type. Both show methods build the same layout,
 * bind every button to this object and send a show event. onClick then forwards each tap to
 * whichever callbacks are set, and only the close button dismisses the dialog.
 */
package com.zw.fuse.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zw.fuse.callback.RewardCallback;
import com.zw.fuse.callback.RewardTypeCallback;
import com.zw.fuse.utils.ZWResUtil;

public class RewardAd implements View.OnClickListener {

    private Button loadFailBtn, clickBtn,completeBtn, closeBtn,rewardverifyBtn,videoerrorBtn;

    private AlertDialog dialog;
    /**
     * One callback of each kind is kept, and neither is ever cleared. After both show methods have
     * run on one instance, every tap reaches both callbacks.
     */
    private RewardCallback callback;
    private RewardTypeCallback typeCallback;
    /**
     * This value is passed back as the first argument of each RewardTypeCallback event.
     */
    private int type;
    /**
     * Sets only the plain callback, so typeCallback keeps any earlier value.
     */
    public void showRewardAd(Activity activity, RewardCallback callback) {
        this.callback = callback;
        int layoutId= ZWResUtil.getResId("zw_activity_reward", "layout");
        View dialogView = activity.getLayoutInflater().inflate(layoutId, null);

        loadFailBtn = dialogView.findViewById(ZWResUtil.getResId("loadfail", "id"));
        clickBtn = dialogView.findViewById(ZWResUtil.getResId("clickad", "id"));
        closeBtn = dialogView.findViewById(ZWResUtil.getResId("closead", "id"));
        completeBtn = dialogView.findViewById(ZWResUtil.getResId("complete", "id"));
        rewardverifyBtn = dialogView.findViewById(ZWResUtil.getResId("rewardverify", "id"));
        videoerrorBtn = dialogView.findViewById(ZWResUtil.getResId("videoerror", "id"));


        loadFailBtn.setOnClickListener(this);
        clickBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
        rewardverifyBtn.setOnClickListener(this);
        videoerrorBtn.setOnClickListener(this);


        // The dialog is built from the activity itself with no extra theme, unlike FullVideoAd.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        // A back press can close the dialog, and then no closed event is sent; only the close
        // button reports onRewardedAdClosed.
        builder.setCancelable(true);

        dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);

        dialog.show();
        // The show event is reported right after dialog.show(), before any button can be tapped.
        callback.onRewardedAdShow();
    }
    /**
     * Builds the same dialog as showRewardAd but stores the type callback and type instead. A
     * later call overwrites type, so events from an older dialog on this instance then report the
     * new type.
     */
    public void showRewardTypeAd(Activity activity, RewardTypeCallback typeCallback,int type) {
        this.typeCallback = typeCallback;
        this.type = type;
        int layoutId= ZWResUtil.getResId("zw_activity_reward", "layout");
        View dialogView = activity.getLayoutInflater().inflate(layoutId, null);

        loadFailBtn = dialogView.findViewById(ZWResUtil.getResId("loadfail", "id"));
        clickBtn = dialogView.findViewById(ZWResUtil.getResId("clickad", "id"));
        closeBtn = dialogView.findViewById(ZWResUtil.getResId("closead", "id"));
        completeBtn = dialogView.findViewById(ZWResUtil.getResId("complete", "id"));
        rewardverifyBtn = dialogView.findViewById(ZWResUtil.getResId("rewardverify", "id"));
        videoerrorBtn = dialogView.findViewById(ZWResUtil.getResId("videoerror", "id"));


        loadFailBtn.setOnClickListener(this);
        clickBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
        rewardverifyBtn.setOnClickListener(this);
        videoerrorBtn.setOnClickListener(this);


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        builder.setCancelable(true);

        dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);

        dialog.show();
        typeCallback.onRewardedAdShow(type);
    }


    /**
     * Each branch null-checks the two callbacks separately. An instance used only with
     * showRewardAd fires only plain events, and one used only with showRewardTypeAd fires only
     * typed events. When both callbacks are set, the plain one always fires first.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ZWResUtil.getResId("loadfail","id")) {
            // A load failure sends the fixed code 0 and a fixed message; the typed form puts the
            // type before them.
            if(callback !=null)
            callback.onRewardVideoLoadFail(0,"模拟测试");
            if(typeCallback !=null)
                typeCallback.onRewardVideoLoadFail(type,0,"模拟测试");
        } else if (id == ZWResUtil.getResId("clickad","id")) {
            if(callback !=null)
            callback.onRewardClick();
            if(typeCallback !=null)
                typeCallback.onRewardClick(type);
        } else if (id == ZWResUtil.getResId("closead","id")) {
            if(callback !=null)
            callback.onRewardedAdClosed();
            if(typeCallback !=null)
                typeCallback.onRewardedAdClosed(type);
            // The callbacks are told about the close before the dialog is dismissed.
            dismissCustomDialog();
        }else if (id == ZWResUtil.getResId("complete","id")){
            if(callback !=null)
            callback.onVideoComplete();
            if(typeCallback !=null)
                typeCallback.onVideoComplete(type);
        }else if (id == ZWResUtil.getResId("rewardverify","id")){
            // Verification sends a fixed reward amount of 1f and the name "reward" to both forms.
            if(callback !=null)
            callback.onRewardVerify(1f,"reward");
            if(typeCallback !=null)
                typeCallback.onRewardVerify(type,1f,"reward");
        }else if (id == ZWResUtil.getResId("videoerror","id")){
            if(callback !=null)
            callback.onVideoError();
            if(typeCallback !=null)
                typeCallback.onVideoError(type);
        }
    }


    private void dismissCustomDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
