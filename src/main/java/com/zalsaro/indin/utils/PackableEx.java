/*
 * Adds unmarshal, which reads an object's fields back from a ByteBuf.
 */
package com.zalsaro.indin.utils;

/**
 * 可编解码接口
 */
public interface PackableEx extends Packable {
    void unmarshal(ByteBuf buffer);
}
