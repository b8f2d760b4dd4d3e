/*
 * Defines two public integer constants, a base and a maximum error code.
 */
package app.codes;

public final class ResultCodes {

    public static final int ERROR_CODE_BASE = 100000;
    public static final int ERROR_CODE_MAX = 100410;
}
