/*
 * Static flags shared across the process: SdkManager reads hasChannel to pick its channel and
 * reads the init and login-log flags to drive report retries.
 */
package com.zw.fuse.bean;

/**
 * 应用信息
 */
public class AppInfo {
    public static boolean isInitSucc;
    public static boolean isLoginLogSucc;
    public static String quickchannelId;
    public static String channelId;
    public static String version;
    /**
     * 是否上传登录日志
     */
    public static boolean isUploadLoginLog;
    public static boolean hasChannel = true;
    public static boolean isSdkInit;
    public static boolean isDebug = true;
}
