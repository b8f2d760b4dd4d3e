package com.zalsaro.indin.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Buffer that Packable objects are encoded into and decoded from (little-endian).
 */
public class ByteBuf {
    public final ByteBuffer buffer;

    public ByteBuf() {
        this.buffer = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
    }
}
