/*
 * Inflates a banner layout looked up by resource name, wires its three buttons to this listener,
 * adds the banner to the given container and reports onBannerShow. Each tap maps the button's id
 * back to one BannerCallback event, and only the close button removes the view. The fields keep
 * the values from the latest showBannerAd call, so onClick depends on that call having run first.
 */
package com.zw.fuse.ad;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zw.fuse.callback.BannerCallback;
import com.zw.fuse.utils.ZWResUtil;

/**
 * Banner of buttons shown inside the game's FrameLayout. Each tap fires one BannerCallback event.
 */
public class BannerAd implements View.OnClickListener {

    private Button loadFailBtn, clickBtn, closeBtn;

    private View bannerView;
    private FrameLayout container;
    private BannerCallback callback;

    public void showBannerAd(Activity activity, BannerCallback callback, FrameLayout frameLayout) {
        this.callback = callback;
        this.container = frameLayout;
        int layoutId = ZWResUtil.getResId("zw_activity_banner", "layout");
        // attachToRoot is false, so the container supplies layout params but does not take the
        // view; addView below adds it explicitly.
        bannerView = activity.getLayoutInflater().inflate(layoutId, frameLayout, false);

        loadFailBtn = bannerView.findViewById(ZWResUtil.getResId("loadfail", "id"));
        clickBtn = bannerView.findViewById(ZWResUtil.getResId("clickad", "id"));
        closeBtn = bannerView.findViewById(ZWResUtil.getResId("closead", "id"));

        loadFailBtn.setOnClickListener(this);
        clickBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        frameLayout.addView(bannerView);
        callback.onBannerShow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are looked up again by name on every click and compared with the tapped view's id.
        if (id == ZWResUtil.getResId("loadfail", "id")) {
            // A load failure is simulated with code 0 and a fixed message.
            callback.onBannerLoadFail(0, "模拟测试");
        } else if (id == ZWResUtil.getResId("clickad", "id")) {
            callback.onBannerClick();
        } else if (id == ZWResUtil.getResId("closead", "id")) {
            callback.onBannerClose();
            // Only closead takes the banner out of the game's layout.
            container.removeView(bannerView);
        }
    }
}
