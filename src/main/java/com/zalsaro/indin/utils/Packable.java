/*
 * Contract for objects that encode themselves into a ByteBuf.
 */
package com.zalsaro.indin.utils;

/**
 * 可编码接口
 */
public interface Packable {
    ByteBuf marshal(ByteBuf buffer);
}
