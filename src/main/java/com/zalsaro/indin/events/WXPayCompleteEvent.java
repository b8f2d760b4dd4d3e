/*
 * Event carrying a success flag for a payment completion; the flag defaults to false, so an event
 * posted without setSuccess(true) reports failure.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 微信支付后的回调事件通知
 * </pre>
 */
public class WXPayCompleteEvent extends BaseEvent {

    public boolean isSuccess;

    public WXPayCompleteEvent(@NonNull String tag) {
        super(tag);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

}
