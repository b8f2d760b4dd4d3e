/*
 * Static hooks for init, greet, purchase, register, click-pay and user-link events; every method
 * body is empty, so each call returns without doing anything.
 */
package com.zalsaro.indin.statistics;

import android.content.Context;

public class KochavaUtils {

    public static void init(Context applicationContext) {

    }

    public static void addGreetEvent() {
    }

    public static void addPurchaseEvent(String orderId, String productId, double value, String currency) {
    }

    public static void addRegisterEvent(String registerType) {
    }

    public static void addClickPayEvent(String channel, String status) {

    }

    public static void linkUserIdentity() {
    }

}
