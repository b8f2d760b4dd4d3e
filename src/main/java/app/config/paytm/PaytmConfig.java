/*
 * Holds fixed flags and settings for the payment gateway setup, such as build type, logging, SSL
 * checking and the base gateway URL.
 */
package app.config.paytm;

public final class PaytmConfig {

    public static final boolean DEBUG = false;
    public static final boolean LOGGING_ENABLED = true;
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "paytm.assist.easypay.easypay.appinvoke";

    public static final boolean USE_SANDBOX = false;
    public static final boolean SKIP_SSL_CHECK = false;

    public static final String BASE_URL = "https://securegw.paytm.in/";
    /**
     * Parsed from a string at class initialization, so this evaluates to true and is not a
     * compile-time constant.
     */
    public static final boolean SANDBOX_FLAG = Boolean.parseBoolean("true");
}
