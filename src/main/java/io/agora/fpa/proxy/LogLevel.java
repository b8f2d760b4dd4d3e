/*
 * Single-bit log levels, 0 meaning none; getLevel gives the int the service config stores.
 */
package io.agora.fpa.proxy;

public enum LogLevel {
    LOG_NO_LOG (0),
    LOG_INFO (0x01),
    LOG_WARNING (0x02),
    LOG_ERROR (0x04),
    LOG_FATAL (0x08);
    public final int value;
    LogLevel(int v){
        value = v;
    }

    public int getLevel(){
        return value;
    }
}
