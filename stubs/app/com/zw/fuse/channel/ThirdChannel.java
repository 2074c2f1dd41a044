/*
 * Stand-in for the third-party channel that SdkManager loads by name. The channel's own sign-in
 * and billing services are not rebuilt: login asks the SDK backend to verify the device, billing
 * always answers unpaid, and the account calls answer at once.
 */
package com.zw.fuse.channel;

import android.app.Activity;

import com.zw.fuse.base.BaseChannel;
import com.zw.fuse.bean.PayInfo;
import com.zw.fuse.callback.CloseAccountCallback;
import com.zw.fuse.callback.ExitCallback;
import com.zw.fuse.callback.GamePayCallback;
import com.zw.fuse.callback.IGameListener;
import com.zw.fuse.callback.LoginCallback;
import com.zw.fuse.callback.LogoutCallback;
import com.zw.fuse.callback.RealNameCallBack;
import com.zw.fuse.callback.SwitchAccountCallBack;
import com.zw.fuse.conts.Const;
import com.zw.fuse.utils.ZWServerHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ThirdChannel extends BaseChannel {
    private LogoutCallback mLogoutCallback;

    @Override
    public void login(final Activity activity, final LoginCallback loginCallback) {
        final Map<String, String> params = new HashMap<>();
        ZWServerHelper.order(activity, Const.LOGIN_VERIFY, params, new IGameListener() {
            @Override
            public void onSucc(JSONObject data, String msg) {
                handlerLoginVerifResult(data, data, params, loginCallback);
            }

            @Override
            public void onFail(String message, int code) {
                loginCallback.onFailed(String.valueOf(code), message);
            }
        });
    }

    @Override
    public void logoutCallBack(LogoutCallback logoutCallback) {
        mLogoutCallback = logoutCallback;
    }

    @Override
    public void logout(Activity activity) {
        if (mLogoutCallback != null) {
            mLogoutCallback.onSuccess();
        }
    }

    @Override
    public void switchAccount(Activity activity, SwitchAccountCallBack callBack) {
        callBack.onSuccess();
    }

    @Override
    public void getRealNameInfo(Activity activity, RealNameCallBack realNameCallBack) {
        realNameCallBack.normalGame("stand-in channel");
    }

    @Override
    public void closeAccountWithUserInfo(String userInfo, CloseAccountCallback closeAccountCallback) {
        closeAccountCallback.onSuccess(userInfo);
    }

    @Override
    public void exit(Activity activity, ExitCallback exitCallback) {
        exitCallback.onExit();
    }

    @Override
    protected void startChannelPay(PayInfo payInfo, JSONObject object, GamePayCallback gamePayCallback) {
        gamePayCallback.onFailed(object.optString("order_id"), "-1", "unpaid");
    }
}
