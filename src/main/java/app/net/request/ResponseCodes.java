/*
 * Integer error codes for parse, network, cancel and timeout failures, all above HTTP status
 * numbers.
 */
package app.net.request;

public class ResponseCodes {

    public final static int parseErrorCode = 100001;
    public final static int networkErrorCode = 10002;
    public final static int cancelCode = 10003;
    public final static int timeoutCode = 10004;

}
