package com.zw.fuse.callback;

/**
 * 账号注销回调
 */
public interface CloseAccountCallback {
    /** 注销成功*/
    void onSuccess(String arg);
    /** 注销失败*/
    void onFailed(String code, String message);
    /** 取消注销*/
    void onCancel();
}
