/*
 * Named status values, each equal to the number in its name. They are grouped by the thousands
 * digit.
 */
package net.rentarex.api;

/**
 * 接口返回状态码
 */
public final class RequestStatus {

    public static final int STATUS_100000 = 100000;
    public static final int STATUS_100100 = 100100;
    public static final int STATUS_100200 = 100200;
    public static final int STATUS_100300 = 100300;
    public static final int STATUS_100400 = 100400;
    public static final int STATUS_100500 = 100500;
    public static final int STATUS_100600 = 100600;
    public static final int STATUS_100700 = 100700;
    /**
     * Declared out of numeric order here and at 101300. The values still match their names.
     */
    public static final int STATUS_100900 = 100900;
    public static final int STATUS_100800 = 100800;

    public static final int STATUS_101000 = 101000;
    public static final int STATUS_101100 = 101100;
    public static final int STATUS_101300 = 101300;
    public static final int STATUS_101200 = 101200;
}
