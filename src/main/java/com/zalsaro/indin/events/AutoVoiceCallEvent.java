/*
 * Event that carries a CallUserInfo alongside its tag; the field is public and stays null until
 * setCallUserInfo assigns it or a caller writes it directly.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

import com.zalsaro.indin.datamodel.entity.CallUserInfo;

/**
 * <pre>
 *     desc   : 语音拨打事件
 * </pre>
 */
public class AutoVoiceCallEvent extends BaseEvent {

    public CallUserInfo callUserInfo;

    public AutoVoiceCallEvent(@NonNull String tag) {
        super(tag);
    }

    public CallUserInfo getCallUserInfo() {
        return callUserInfo;
    }

    public void setCallUserInfo(CallUserInfo callUserInfo) {
        this.callUserInfo = callUserInfo;
    }
}
