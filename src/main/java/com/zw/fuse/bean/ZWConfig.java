/*
 * Static and shared by all callers, and null until init assigns them. order reads mAid and mMark;
 * createSign reads mKey.
 */
package com.zw.fuse.bean;

/**
 * Game parameters set by ZWSdk.init and read when a request is signed.
 */
public class ZWConfig {
    public static String mAid;
    public static String mMark;
    public static String mKey;
}
