/*
 * Reports a payment's outcome: success with both order ids, failure, or cancellation.
 */
package com.zw.fuse.callback;

/**
 * 支付结果回调
 */
public interface GamePayCallback {
    void onSuccess(String orderId,String channelOrderId,String proType);
    void onFailed(String orderId,String code, String message);
    void onCancel(String orderId);
}
