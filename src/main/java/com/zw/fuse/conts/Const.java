/*
 * Endpoint addresses for the SDK's server calls, built by joining a versioned base address to a
 * path segment, plus three full addresses for login verification, placing an order and the client
 * pay callback.
 */
package com.zw.fuse.conts;

public interface Const {
    String SDK_VERSION = "1.0.0";
    String BASE_URL_v1 = "https://api.sdkvendor.example/single/v1/";
    String BASE_URL_v2 = "https://api.sdkvendor.example/single/v2/";
    /**
     * Each endpoint is the base plus the segment with no separator in between, so both base
     * strings must keep their trailing slash.
     */
    String READTRY = BASE_URL_v1 + "readtry";
    String READ = BASE_URL_v1 + "read";
    String CLICKAD = BASE_URL_v1 + "clickAd";
    String GAMEDATA = BASE_URL_v1 + "customTask";
    String STARTUP = BASE_URL_v2 + "activateLog";
    String LOGINLOG = BASE_URL_v2 + "loginLog";
    String DELAY_REPORT = BASE_URL_v2 + "delayReport";


    //登录验证
    String LOGIN_VERIFY = "https://api.sdkvendor.example/singleFuse/loginVerify";
    //支付下单
    String PAY_ORDER = "https://api.sdkvendor.example/singleFuse/order";
    //游戏回调
    String PAY_NOTIFY = "https://api.sdkvendor.example/singleFuse/clientPayback";
}
