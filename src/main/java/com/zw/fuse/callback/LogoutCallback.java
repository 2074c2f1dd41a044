package com.zw.fuse.callback;

/**
 * 登出回调
 */
public interface LogoutCallback {
    /**
     * 登出成功
     */
    void onSuccess();

    /**
     * 登出失败
     * @param code
     * @param message
     */
    void onFailed(String code,String  message);
}
