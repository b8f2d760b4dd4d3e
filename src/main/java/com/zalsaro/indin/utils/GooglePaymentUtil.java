package com.zalsaro.indin.utils;

/**
 * Remembers whether the user picked Google Play as the payment channel.
 */
public final class GooglePaymentUtil {
    /**
     * Set to true when the Google channel is chosen on the pay screen.
     */
    public static boolean selectedGooglePayment;

    private GooglePaymentUtil() {
    }
}
