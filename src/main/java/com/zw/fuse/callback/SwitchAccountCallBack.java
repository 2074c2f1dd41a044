/*
 * Signals whether an account switch succeeded or failed, with no details.
 */
package com.zw.fuse.callback;

public interface SwitchAccountCallBack {
    void onSuccess();//切换成功

    void onFail();
}
