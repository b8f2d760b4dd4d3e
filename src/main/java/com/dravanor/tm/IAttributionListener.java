package com.dravanor.tm;

import androidx.annotation.Keep;

/**
 * 归因回调接口
 *
 */
@Keep
public interface IAttributionListener {

    /**
     * 归因回调, 返回当前推广的渠道名和推广ID
     * @param channelName  推广的渠道
     * @param popularizeId 推广ID
     */
    void attribution(String channelName, String popularizeId);
}
