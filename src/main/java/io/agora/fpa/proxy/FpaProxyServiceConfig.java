/*
 * Service settings read by native code at start, created only through Builder, which requires a
 * log file path and fills defaults: empty token, no logging and a 1024 KB log file size.
 */
package io.agora.fpa.proxy;

import androidx.annotation.NonNull;

import android.text.TextUtils;

import io.agora.fpa.proxy.annotations.AccessedByNative;

public final class FpaProxyServiceConfig {
    @AccessedByNative
    public final String appId;
    @AccessedByNative
    public final String token;
    @AccessedByNative
    public final int logLevel;
    @AccessedByNative
    public final String logFilePath;
    @AccessedByNative
    public final int fileSizeInKb;

    public static final class Builder{
        public String mAppId;
        public String mToken;
        public int mLogLevel;
        public int mLogFileSizeInKb;
        public String mLogFilePath;

        /**
         * The path check runs after the defaults are set, so a null or empty path throws and no
         * builder is returned.
         */
        public Builder(@NonNull String logFilePath){
            mToken = "";
            mLogLevel = LogLevel.LOG_NO_LOG.getLevel();
            mLogFileSizeInKb = (1024); // 1M

            if(TextUtils.isEmpty(logFilePath)){
                throw new RuntimeException("must set log file path like: Context.getCacheDir().getAbsoluteFile()");
            }
            mLogFilePath = logFilePath;
        }

        public Builder setAppId(String appId){
            mAppId = appId;
            return this;
        }

        /**
         * @param token the value will be ignored if it is null or empty
         */
        public Builder setToken(String token){
            // Keeping the previous value on null or empty input means the built token is never
            // null, since the constructor starts it as an empty string.
            if(!TextUtils.isEmpty(token)){
                mToken = token;
            }
            return this;
        }

        public Builder setLogLevel(LogLevel level){
            mLogLevel = level.getLevel();
            return this;
        }

        /**
         * if it is smaller than or equal to 0, will use default value 1024kb
         */
        public Builder setLogFileSizeKb(int kb){
            // For example 0 or -5 both give 1024, while 2048 is kept as is.
            if(kb <= 0){
                mLogFileSizeInKb = (1024); // 1M
            }else{
                mLogFileSizeInKb = kb;
            }
            return this;
        }

        /**
         * appId is not checked here; an empty appId is rejected later by
         * FpaProxyServiceImpl.start.
         */
        public FpaProxyServiceConfig build(){
            return new FpaProxyServiceConfig (mAppId, mToken, mLogLevel, mLogFileSizeInKb, mLogFilePath);
        }
    }

    private FpaProxyServiceConfig(String appId, String token, int logLevel, int fileSizeInKb, String logFilePath){
        this.appId = appId;
        this.token = token;
        this.logLevel = logLevel;
        this.logFilePath = logFilePath;
        this.fileSizeInKb = fileSizeInKb;
    }
}
