/*
 * Codes that JsonResponseHandler checks against errcode or passes to callbacks.
 */
package net.rentarex.api;

public interface ResponseCodes {

    int CODE_HTTP_ERROR = StatusCodes.STATUS_NETWORK_ERROR;
    int CODE_PAYLOAD = 100000;
    int CODE_OK = 0;
    int CODE_SKIP_A = 6003;
    int CODE_SKIP_B = 9003;
    int CODE_RESOLVE_ERROR = 40404;

}
