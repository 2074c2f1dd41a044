/*
 * Shows a fixed-size consent dialog with a local HTML agreement page and agree and reject buttons.
 * The page calls back through the JavaScript bridge to open the user agreement or privacy policy
 * URLs read from manifest meta-data. Agreeing stores the consent flag and moves on to the splash
 * screen, while rejecting kills the process. Back is ignored and outside touches do not close the
 * dialog, so one of the two buttons must be chosen. Layout and view IDs come from ResUtil, which
 * must be initialized first.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.zw.fuse.conts.Config;
import com.zw.fuse.utils.Debug;

public class SqTipActivity extends Activity implements View.OnClickListener {

    private WebView mWebView;
    private Button mRejectBtn;
    private Button mAgreeBtn;
    private WindowManager.LayoutParams params;
    /**
     * Stay empty when the manifest has no meta-data; Bundle.getString gives null for a missing
     * key, so either can become null.
     */
    String agreementUrl = "";
    String policyUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getResId("zw_activity_sqtip", "layout"));
        setFinishOnTouchOutside(false);

        params = getWindow().getAttributes();
        // 320 by 500 dp is converted to pixels for the current screen density before being applied
        // to the window.
        params.width = dp2px(this, 320);
        params.height = dp2px(this, 500);
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Bundle bundle = appInfo.metaData;
        if (bundle != null) {
            agreementUrl = bundle.getString("userAgreementUrl");
            policyUrl = bundle.getString("privacyUrl");
        }

        mWebView = findViewById(ResUtil.getResId("webview", "id"));
        mRejectBtn = findViewById(ResUtil.getResId("zw_tip_reject", "id"));
        mAgreeBtn = findViewById(ResUtil.getResId("zw_tip_agree", "id"));

        mRejectBtn.setOnClickListener(this);
        mAgreeBtn.setOnClickListener(this);

        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setTextZoom(100);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        // Only methods marked @JavascriptInterface are reachable from page script, under the name
        // callbackObject.
        mWebView.addJavascriptInterface(this, "callbackObject");
        mWebView.loadUrl("file:///android_asset/agreement4.html");
    }

    /**
     * Left empty so Back cannot dismiss the dialog without a choice.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, so 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, which is 5 rather than 4.
        return (int) (dipValue * scale + 0.5f);
    }

    @JavascriptInterface
    public void callAgreement() {
        Debug.d("callAgreement");
        Intent intent = new Intent(this, AgreenmentActivity.class);
        intent.putExtra(AgreenmentActivity.AGREENMENT, agreementUrl);
        startActivity(intent);
    }

    @JavascriptInterface
    public void callPolicy() {
        Debug.d("callPolicy");
        Intent intent = new Intent(this, AgreenmentActivity.class);
        intent.putExtra(AgreenmentActivity.AGREENMENT, policyUrl);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // IDs are looked up again on each click and match the ones the buttons were found by in
        // onCreate.
        if (id == ResUtil.getResId("zw_tip_reject", "id")) {
            Process.killProcess(Process.myPid());
        } else if (id == ResUtil.getResId("zw_tip_agree", "id")) {
            // The flag goes through SharedPreferencesUtil, whose init must have run or this put
            // fails.
            SharedPreferencesUtil.putBoolean(Config.SP_TIP, true);
            Intent intent = new Intent(this, SqSplashActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
