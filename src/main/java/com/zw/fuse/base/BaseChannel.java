/*
 * Default channel implementation of ISdk that game code drives through paired methods: an Object[]
 * overload unpacks positional arguments and forwards them to a typed overload, which channel
 * subclasses can override. The ad methods build a fresh ad object on each call and hand it the
 * activity and callback. pay first registers an order with the server through ZWServerHelper and,
 * on success, passes the reply to the startChannelPay hook. Login, logout, account and real-name
 * methods do nothing here, so subclasses supply them and report logins through
 * handlerLoginVerifResult. uploadAdClick reads mActivity from BaseFuseSdk, so onCreate must run
 * before it.
 */
package com.zw.fuse.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.zw.fuse.ISdk;
import com.zw.fuse.ad.BannerAd;
import com.zw.fuse.ad.FullVideoAd;
import com.zw.fuse.ad.RewardAd;
import com.zw.fuse.ad.SplashAd;
import com.zw.fuse.bean.AdData;
import com.zw.fuse.bean.AppInfo;
import com.zw.fuse.bean.GameRoleInfo;
import com.zw.fuse.bean.PayInfo;
import com.zw.fuse.bean.UserInfo;
import com.zw.fuse.callback.BannerCallback;
import com.zw.fuse.callback.CloseAccountCallback;
import com.zw.fuse.callback.ExitCallback;
import com.zw.fuse.callback.GamePayCallback;
import com.zw.fuse.callback.IGameListener;
import com.zw.fuse.callback.InterstitialCallback;
import com.zw.fuse.callback.LoginCallback;
import com.zw.fuse.callback.LogoutCallback;
import com.zw.fuse.callback.RealNameCallBack;
import com.zw.fuse.callback.RewardCallback;
import com.zw.fuse.callback.RewardTypeCallback;
import com.zw.fuse.callback.SplashCallback;
import com.zw.fuse.callback.SwitchAccountCallBack;
import com.zw.fuse.utils.Debug;
import com.zw.fuse.utils.SDKUtil;
import com.zw.fuse.utils.ZWServerHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseChannel extends BaseFuseSdk implements ISdk {
    /**
     * Expects params as {Context, aid, mark, key} in that order; a shorter array throws
     * ArrayIndexOutOfBoundsException and a wrong element type throws ClassCastException before the
     * typed init runs, and that typed init is empty here.
     */
    public void init(Object[] params) {
        this.init((Context) params[0],(String) params[1], (String) params[2],(String) params[3]);
    }

    @Override
    public void init(Context context, String aid, String mark, String key) {
    }

    public void exit(Object[] params) {
        this.exit((Activity) params[0], (ExitCallback) params[1]);
    }

    @Override
    public void exit(final Activity activity, final ExitCallback gameExitCallBack) {
    }

    public void splashAd(Object[] params) {
        this.splashAd((Activity) params[0], (SplashCallback) params[1]);
    }


    @Override
    public void splashAd(final Activity activity, final SplashCallback splashCallBack) {
        Debug.d("splashAd");
        // A new SplashAd is built on every call, so this channel keeps no splash state between
        // calls.
        new SplashAd().showSplashAd(activity,splashCallBack);
    }

    public void rewardAd(Object[] params) {
        this.rewardAd((Activity) params[0], (RewardCallback) params[1]);
    }

    @Override
    public void rewardAd(final Activity activity, final RewardCallback rewardCallBack) {
        Debug.d("rewardAd");
        new RewardAd().showRewardAd(activity, rewardCallBack);
    }

    public void rewardTypeAd(Object[] params) {
        // Dispatched under the name rewardTypeAd but forwards to the three-argument rewardAd;
        // params[2] must be a boxed Integer, because unboxing a null throws NullPointerException.
        this.rewardAd((Activity) params[0], (RewardTypeCallback) params[1], (int) params[2]);
    }

    @Override
    public void rewardAd(final Activity activity, final RewardTypeCallback rewardTypeCallback, int adType) {
        Debug.d("rewardTypeAd");
        new RewardAd().showRewardTypeAd(activity, rewardTypeCallback, adType);
    }

    public void interstitialAd(Object[] params) {
        this.interstitialAd((Activity) params[0], (InterstitialCallback) params[1]);
    }

    @Override
    public void interstitialAd(final Activity activity, final InterstitialCallback videoADCallBack) {
        Debug.d("interstitialAd");
        // Interstitial requests are served by the full-screen video ad class.
        new FullVideoAd().showFullVideoAd(activity, videoADCallBack);
    }

    public void bannerAd(Object[] params) {
        this.bannerAd((Activity) params[0], (BannerCallback) params[1], (FrameLayout) params[2]);
    }

    @Override
    public void hideBanner() {
        // Only logs; the BannerAd created in bannerAd is not stored, so a subclass that needs to
        // hide it must keep its own reference.
        Debug.d("BaseChannel hideBanner");
    }

    @Override
    public void bannerAd(final Activity activity, final BannerCallback bannerCallback, final FrameLayout frameLayout) {
        Debug.d("bannerAd");
        new BannerAd().showBannerAd(activity, bannerCallback, frameLayout);
    }

    /**
     * Computes the SHA-1 fingerprint of the first signing certificate of this app's package and
     * returns it as colon-separated uppercase hex. A 20-byte digest gives a 59-character string
     * such as AB:CD:... with 20 pairs. Any exception, including a missing package or a certificate
     * parse error, yields an empty string.
     */
    public static String getCode(Context context) {
        Signature[] signatures = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
            // Only the first signature is used; any further signers are ignored.
            byte[] cert = signatures[0].toByteArray();
            // 将Signature转换为字节流
            InputStream input = new ByteArrayInputStream(cert);
            // 证书工厂类
            CertificateFactory cf;
            cf = CertificateFactory.getInstance("X.509");
            // X509 证书，X.509 是一种非常通用的证书格式
            X509Certificate c = (X509Certificate) cf.generateCertificate(input);
            // 摘要算法的类
            MessageDigest md = MessageDigest.getInstance("SHA1");
            //运用SHA1算法计算签名
            byte[] fingerprint = md.digest(c.getEncoded());
            return bytes2HexFormatted(fingerprint);
        } catch (Exception e) {
        }
        return "";
    }

    private static String bytes2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // toHexString sign-extends negative bytes, so (byte)0x80 gives ffffff80 and only its
            // last two characters, 80, are kept; a single-digit value such as 5 is padded to 05.
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            // A colon follows every byte except the last, so n bytes produce 3n-1 characters.
            if (i < (arr.length - 1)) str.append(':');
        }
        return str.toString();
    }
    /**
     * Reports an ad event to the server. mActivity must already be set by onCreate, and third_id
     * is read from channel.properties again on each call.
     */
    protected void uploadAdClick(String url,String thirdUnique,String adsId,String type){
        AdData adData = new AdData();
        adData.setSouceAdsId(adsId);
        adData.setThird_id(SDKUtil.getPropertiesParams(mActivity, InitConfig.CHANNEL_NAME, "third_id"));
        adData.setThirdUnique(thirdUnique);
        adData.setUrl(url);
        adData.setType(type);
        ZWServerHelper.uploadAdData(mActivity, adData);
    }

    public void login(Object[] params) {
        Log.d("mine", "Login success");
        this.login((Activity) params[0], (LoginCallback) params[1]);
        Log.d("mine", "Login success2");
    }

    @Override
    public void login(final Activity activity, final LoginCallback loginCallback) {
     // Only logs here; a subclass performs the channel login and then calls
     // handlerLoginVerifResult so the callback receives a UserInfo.
     Debug.d("login BaseChannel");
    }

    public void logout(Object[] params) {
        this.logout((Activity) params[0]);
    }


    @Override
    public void logout(final Activity activity) {
    }

    public void logoutCallBack(Object[] params) {
        this.logoutCallBack((LogoutCallback) params[0]);
    }

    @Override
    public void logoutCallBack(final LogoutCallback logoutCallback) {
    }

    @Override
    public void switchAccount(final Activity activity, SwitchAccountCallBack callBack) {
    }

    public void switchAccount(Object[] params) {
        this.switchAccount((Activity) params[0], (SwitchAccountCallBack) params[1]);
    }

    public void pay(Object[] params) {
        this.pay((Activity) params[0], (PayInfo) params[1], (GamePayCallback) params[2]);
    }

    @Override
    public void pay(final Activity activity, final PayInfo payInfo, final GamePayCallback gamePayCallback) {
        //先创建单机订单
        Map<String, String> map = new HashMap<>();
        // The map keys are the server's order fields. pgold is always sent as a single space, and
        // the other values are copied from PayInfo as they are.
        map.put("order_id", payInfo.getCpOrderID());
        map.put("amount", payInfo.getAmount());
        map.put("pid", payInfo.getGoodsId());
        map.put("pname", payInfo.getGoodsName());
        map.put("pgold", " ");
        map.put("uid", payInfo.getUid());
        map.put("username", payInfo.getUsername());
        map.put("sid", payInfo.getServerId());
        map.put("roleid", payInfo.getRoleId());
        map.put("rolename", payInfo.getRoleName());
        map.put("level", payInfo.getRoleLevel());
        map.put("ext", payInfo.getExtrasParams());
        // The request is asynchronous, so pay returns before either callback branch runs.
        ZWServerHelper.order(activity, "https://api.sample-host.example/singleFuse/order", map, new IGameListener() {
            @Override
            public void onSucc(JSONObject object, String desc) {
                //创建完订单就去支付
                Debug.d("succ="+object);
                String thirdOrder = object.optString("url");
                String localOrder = object.optString("order_id");
                // Channel payment starts only when a channel is configured and the reply has no
                // url; otherwise this branch calls neither startChannelPay nor gamePayCallback.
                if (AppInfo.hasChannel && TextUtils.isEmpty(thirdOrder)) {
                    startChannelPay(payInfo, object, gamePayCallback);
                }
            }

            @Override
            public void onFail(String desc, int code) {
                // Order failures are reported with the game's own order id and the server message;
                // the third argument is always empty.
                gamePayCallback.onFailed(payInfo.getCpOrderID(), desc, "");
            }
        });
    }

    /**
     * Hook for subclasses; it receives the whole order reply so they can read server fields such
     * as order_id.
     */
    protected void startChannelPay(PayInfo payInfo, JSONObject object, GamePayCallback gamePayCallback) {
    }

    public void upGamedata(Object[] params) {
        this.upGamedata((Activity) params[0], (GameRoleInfo) params[1]);
    }

    @Override
    public void upGamedata(final Activity activity, final GameRoleInfo gameRoleInfo) {
        // Sends the login log through ZWServerHelper using only the activity; the role info is not
        // passed on.
        ZWServerHelper.loginLog(activity);
    }

    public void getRealNameInfo(Object[] params) {
        this.getRealNameInfo((Activity) params[0], (RealNameCallBack) params[1]);
    }

    @Override
    public void getRealNameInfo(Activity activity, RealNameCallBack realNameCallBack) {
    }

    public void closeAccountWithUserInfo(Object[] params) {
        this.closeAccountWithUserInfo((String) params[0], (CloseAccountCallback) params[1]);
    }

    @Override
    public void closeAccountWithUserInfo(String params, CloseAccountCallback closeAccountCallback) {

    }

    /**
     * Turns a verified login reply into a UserInfo and passes it to the callback; a null reply
     * returns silently, so the callback is not called. Missing token, uid or username fields
     * become empty strings through optString. The channel ids come from AppInfo's static fields;
     * channelId is loaded from channel.properties by InitConfig.
     */
    protected void handlerLoginVerifResult(JSONObject succ, JSONObject data, Object params, LoginCallback loginCallback) {
        Debug.d("handlerLoginVerifResult = "+succ);
        if (succ == null) {
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setToken(succ.optString("token"));
        userInfo.setUid(succ.optString("uid"));
        userInfo.setUsername(succ.optString("username"));
        userInfo.setChannelId(AppInfo.channelId);
        userInfo.setQuickchannelid(AppInfo.quickchannelId);
        if (loginCallback != null) {
            loginCallback.onSuccess(userInfo);
        }
    }
}
