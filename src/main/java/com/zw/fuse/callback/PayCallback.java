package com.zw.fuse.callback;

/**
 * Unlike GamePayCallback, it reports no failure detail and no cancel outcome.
 */
public interface PayCallback {
    /**
     * 支付成功
     *
     * @param orderId
     */
    void onSuccess(String orderId);

    /**
     * 支付失败
     */
    void onFailed();
}
