/*
 * Observer for the RTM token request: it stores the token in AgoraUtil, then logs the RTM client
 * in with that token and the talk account AgoraUtil currently holds.
 */
package com.zalsaro.indin.configs;

import android.util.Log;

import com.zalsaro.indin.datamodel.entity.RtmTokenBean;
import com.zalsaro.indin.third.voice.AgoraRtmClientManager;
import com.zalsaro.indin.third.voice.AgoraUtil;
import com.zalsaro.indin.utils.SimpleObserver;

import org.jetbrains.annotations.NotNull;

/**
 * 获取 TOKEN
 */
public final class ConfigReposity$getRtmToken$1 extends SimpleObserver<RtmTokenBean> {
    @Override
    public void onNext(@NotNull RtmTokenBean t) {
        Log.e("tokentoken",t.toString()+"+++");
        AgoraUtil.setAgoraRtmToken(t.getRtmToken());
        AgoraRtmClientManager.getInstance().loginRtmClient(t.getRtmToken(),AgoraUtil.getTalkAccount());
    }

}
