/*
 * Reports a login outcome: a UserInfo, a failure code and message, or cancellation.
 */
package com.zw.fuse.callback;

import com.zw.fuse.bean.UserInfo;

/**
 * 登录回调
 */
public interface LoginCallback {
    void onSuccess(UserInfo userInfo);
    void onFailed(String code, String message);
    void onCancel();
}
