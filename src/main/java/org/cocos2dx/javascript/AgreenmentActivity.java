/*
 * Shows an agreement page in a WebView. The activity has no title bar and loads the URL passed in
 * the AGREENMENT intent extra. It finishes when the close area is tapped. onCreate wires the views
 * and calls open only when the extra is a non-empty string; otherwise the WebView stays blank.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zw.sdk.R;

/**
 * 协议。
 */
public class AgreenmentActivity extends Activity  implements View.OnClickListener{
    /**
     * Intent extra key under which callers pass the URL to load.
     */
    public static final String AGREENMENT= "AGREENMENT";
    private WebView mWebView;
    private LinearLayout mCloseLayout;
    private WindowManager.LayoutParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature has to come before setContentView, as Android rejects window
        // features once content is set.
        setContentView(R.layout.zw_activity_sqagreenment);
        // Taps outside the window do not dismiss it when it is shown as a dialog, leaving the
        // close area to end it.
        setFinishOnTouchOutside(false);
        mWebView = findViewById(R.id.webview);
        mCloseLayout = findViewById(R.id.ll);
        mCloseLayout.setOnClickListener(this);
        Intent intent = getIntent();
        if(intent!=null){
            String url = intent.getStringExtra(AGREENMENT);
            if (!TextUtils.isEmpty(url))
                open(url);
        }
    }

    private void open(String url) {
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setDefaultTextEncodingName("utf-8");
        //设置可以使用localStorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // Fixes text at 100% so the system font-size setting does not rescale the page text.
        webSettings.setTextZoom(100);
        // 设置 Javascript 可以打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置默认缩放方式尺寸是 far
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll){
            finish();
        }
    }
}
