/*
 * Ids handed out from one shared counter in declaration order, starting at 0. MSG_TYPE_01 is 0,
 * MSG_TYPE_31 is 30, TYPE_VIEW_PERSONAL_INFO is 31 and TYPE_FOLLOW_OR_CANCEL is 32. Inserting or
 * reordering a field shifts every value after it.
 */
package net.rentarex.api;

import java.util.concurrent.atomic.AtomicInteger;

/***
 * Sequentially assigned ids.
 */
public class MessageTypes {

    /**
     * Stays public and mutable after class initialisation. It holds 33 once all fields are set, so
     * any later getAndIncrement continues from 33.
     */
    public static AtomicInteger idCounter = new AtomicInteger(0);

    /**
     * These values come from a method call rather than a constant expression. Because of that,
     * they are not compile-time constants and cannot be used as switch case labels.
     */
    public static final int MSG_TYPE_01 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_02 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_03 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_04 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_05 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_06 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_07 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_08 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_09 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_10 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_11 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_12 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_13 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_14 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_15 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_16 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_17 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_18 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_19 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_20 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_21 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_22 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_23 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_24 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_25 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_26 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_27 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_28 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_29 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_30 = idCounter.getAndIncrement();
    public static final int MSG_TYPE_31 = idCounter.getAndIncrement();
    public static final int TYPE_VIEW_PERSONAL_INFO = idCounter.getAndIncrement();
    public static final int TYPE_FOLLOW_OR_CANCEL = idCounter.getAndIncrement();

}
