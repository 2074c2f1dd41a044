/*
 * Reports which of three play states applies, each with a reason string.
 */
package com.zw.fuse.callback;

public interface RealNameCallBack {
    void needRealNameAndAntiIndulge(String reason);//需要实名认证及防沉迷

    void needAntiIndulge(String reason, int needPay);//需要防沉迷

    void normalGame(String reason);//正常游戏

}
