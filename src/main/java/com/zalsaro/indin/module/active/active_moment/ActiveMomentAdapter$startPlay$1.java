/*
 * Gives read and write access to ActiveMomentAdapter's videoPlayer property on one adapter
 * instance, and get and set go straight to the field on that receiver.
 */
package com.zalsaro.indin.module.active.active_moment;

import kotlin.Metadata;
import kotlin.jvm.internal.MutablePropertyReference0Impl;

import com.zalsaro.indin.widget.SampleCoverVideo;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class ActiveMomentAdapter$startPlay$1 extends MutablePropertyReference0Impl {
    public ActiveMomentAdapter$startPlay$1(ActiveMomentAdapter receiver) {
        // The owner class, property name and getter signature passed here describe which property
        // this reference stands for.
        super(receiver, ActiveMomentAdapter.class, "videoPlayer",
                "getVideoPlayer()Lcom/zalsaro/indin/widget/SampleCoverVideo;", 0);
    }

    @Override
    @Nullable
    public Object get() {
        return ((ActiveMomentAdapter) this.receiver).videoPlayer;
    }

    @Override
    public void set(@Nullable Object obj) {
        ((ActiveMomentAdapter) this.receiver).videoPlayer = (SampleCoverVideo) obj;
    }
}
