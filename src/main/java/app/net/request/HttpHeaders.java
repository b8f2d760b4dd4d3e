/*
 * String constants for HTTP header names and a few header values, grouped by use and shared by the
 * request code.
 */
package app.net.request;

public class HttpHeaders {

    public final static String responseCode = "ResponseCode";
    public final static String responseMessage = "ResponseMessage";

    public final static String acceptEncoding = "Accept-Encoding";
    public final static String accept = "Accept";
    /**
     * ByteArrayResponseParser treats a Content-Encoding as gzip only when it contains gzip and
     * also appears inside this exact string. So gzip and gzip, deflate match, but x-gzip does not.
     */
    public final static String gzipDeflate = "gzip, deflate";//是否支持gzip压缩
    public final static String acceptLanguage = "Accept-Language";

    //http
    public final static String contentType = "Content-Type";
    public final static String contentLength = "Content-Length";

    public final static String contentRange = "Content-Range";
    public final static String contentEncoding = "Content-Encoding";
    public final static String cacheControl = "Cache-Control";
    public final static String connection = "Connection";
    public final static String eTag = "ETag";
    /**
     * These two are values for the Connection header, not header names.
     */
    public final static String close = "close";
    public final static String keepAlive = "keep-alive";

    public final static String date = "Date";
    public final static String expires = "Expires";
    public final static String ifModifiedSince = "If-Modified-Since";
    public final static String pragma = "Pragma";
    public final static String ifNoneMatch = "If-None-Match";
    public final static String lastModified = "Last-Modified";
    public final static String userAgent = "User-Agent";

    public final static String location = "Location";

    //Cookie
    public final static String cookie = "Cookie";
    public final static String cookie2 = "Cookie2";

    //Accept-Format
    public final static String acceptFormat = "Accept-Format";
    /**
     * Values that go with the Accept-Format name above.
     */
    public final static String proto = "proto";
    public final static String json = "json";

    // HTTP response
    public final static String setCookie = "Set-Cookie";
    public final static String setCookie2 = "Set-Cookie2";

}
