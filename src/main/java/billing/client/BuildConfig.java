package billing.client;

import support.annotation.NonNull;

public final class BuildConfig {
    @NonNull
    public static final String packageName = "com.android.billingclient";
    @NonNull
    public static final String version = "3.0.1";
}
