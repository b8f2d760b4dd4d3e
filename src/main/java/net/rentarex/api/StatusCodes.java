/*
 * Network status codes; STATUS_NETWORK_ERROR backs ResponseCodes.CODE_HTTP_ERROR.
 */
package net.rentarex.api;

public class StatusCodes {

    public static final int STATUS_NETWORK_ERROR = 6001;
    public static final int STATUS_TIMEOUT = 6002;
    public static final int STATUS_NO_NETWORK = 6109;

}
