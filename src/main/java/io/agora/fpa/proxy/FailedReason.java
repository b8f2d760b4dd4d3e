/*
 * Maps the negative failure codes passed to the connection-failure and fallback callbacks onto
 * named constants with a readable description; create does the lookup, and any unlisted code,
 * including 0 or any positive value, resolves to UNKNOWN.
 */
package io.agora.fpa.proxy;

public enum FailedReason {

    /**
     * This is the only constant whose code is not negative, and it is also the result for
     * unmatched codes.
     */
    UNKNOWN(0,"unknown"),
    FPA_FAILED_REASON_DNS_QUERY(-101, "Query dns failed(convert request url to ip failed)"),
    /**
     * Failed to create a socket
     */
    FPA_FAILED_REASON_SOCKET_CREATE(-102, "Create socket failed"),
    FPA_FAILED_REASON_SOCKET_CONNECT(-103, "Connect socket failed"),
    FPA_FAILED_REASON_CONNECT_TIMEOUT(-104, "Connect remote server timeout(most use at NOT fallback)"),
    FPA_FAILED_REASON_NO_CHAIN_ID_MATCH(-105, " Not match a chain id(most use at http)"),
    FPA_FAILED_REASON_DATA_READ(-106, "Failed to read data"),
    FPA_FAILED_REASON_DATA_WRITE(-107, "Failed to write data"),
    FPA_FAILED_REASON_TOO_FREQUENTLY(-108, "Call too frequently"),
    /**
     * The SDK can NOT create more connections
     */
    FPA_FAILED_REASON_TOO_MANY_CONNECTIONS(-109, "Service core connect too many connections");

    public final int code;
    public final String desc;

    FailedReason(int code ,String desc){
            this.code = code;
            this.desc = desc;
    }

    /**
     * Switches on literal codes instead of scanning values(), so a new constant is reachable only
     * once a matching case is added here; for example create(-104) gives
     * FPA_FAILED_REASON_CONNECT_TIMEOUT while create(-110) gives UNKNOWN.
     */
    public static FailedReason create(int code){
        switch (code){
            case -101:
                return FPA_FAILED_REASON_DNS_QUERY;
            case -102:
                return FPA_FAILED_REASON_SOCKET_CREATE;
            case -103:
                return FPA_FAILED_REASON_SOCKET_CONNECT;
            case -104:
                return FPA_FAILED_REASON_CONNECT_TIMEOUT;
            case -105:
                return FPA_FAILED_REASON_NO_CHAIN_ID_MATCH;
            case -106:
                return FPA_FAILED_REASON_DATA_READ;
            case -107:
                return FPA_FAILED_REASON_DATA_WRITE;
            case -108:
                return FPA_FAILED_REASON_TOO_FREQUENTLY;
            case -109:
                return FPA_FAILED_REASON_TOO_MANY_CONNECTIONS;
            default:
                return UNKNOWN;
        }

    }
    public int getCode(){
        return this.code;
    };

    public String getDesc(){
        return this.desc;
    }

}
