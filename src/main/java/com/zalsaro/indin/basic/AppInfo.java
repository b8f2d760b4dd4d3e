package com.zalsaro.indin.basic;

import org.jetbrains.annotations.NotNull;

/**
 * Build facts sent with requests. The channel is the build flavour, "zalsaro", as the Kotlin
 * module name of this build (app_zalsaroRelease) records it.
 */
public final class AppInfo {
    @NotNull
    public static final String CHANNEL = "zalsaro";

    private AppInfo() {
    }

    @NotNull
    public static String getChannel() {
        return CHANNEL;
    }
}
