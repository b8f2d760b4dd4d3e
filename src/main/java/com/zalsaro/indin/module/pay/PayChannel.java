/*
 * Describes one payment channel, with its id string, display name, icon URL and three integer
 * flags, and classifies channel ids by provider. The only constructor assigns every field, so the
 * 0 initializers are always replaced by the arguments, null included. Each static is* helper first
 * checks StringUtils.isNotEmpty and then tests a fixed, case-sensitive prefix, so callers can
 * branch on the provider from the raw id alone.
 */
package com.zalsaro.indin.module.pay;

import com.zalsaro.indin.utils.StringUtils;

/**
 * 支付渠道属性
 */

public class PayChannel {
    public String channel; // 渠道
    public String name; // 渠道名字
    public String iconUrl; // 图标URL
    // 支付类型，默认0
    public Integer payType = 0;
    // 跳转方式，默认0
    public Integer wayToPay = 0;
    // 是否复用支付渠道，1为复用，默认0
    public Integer unifiedChannel = 0;

    public PayChannel(String channel, String name, String iconUrl, Integer payType, Integer wayToPay, Integer unifiedChannel) {
        this.channel = channel;
        this.name = name;
        this.iconUrl = iconUrl;
        this.payType = payType;
        this.wayToPay = wayToPay;
        this.unifiedChannel = unifiedChannel;
    }

    public String getChannel() {
        return channel;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getPayType() {
        return payType;
    }

    public Integer getUnifiedChannel() {
        return unifiedChannel;
    }

    public Integer getWayToPay() {
        // A null wayToPay, which the constructor or setter can store, reads as 0 here, so callers
        // always get a number; the other Integer getters return the field as it is.
        return wayToPay == null ? 0 : wayToPay;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setUnifiedChannel(Integer unifiedChannel) {
        this.unifiedChannel = unifiedChannel;
    }

    public void setWayToPay(Integer wayToPay) {
        this.wayToPay = wayToPay;
    }

    public static boolean isGoogle(String channel) {
        return StringUtils.isNotEmpty(channel) && channel.startsWith("google_");
    }

    // coda接口
    public static boolean isCoda(String channel) {
        return StringUtils.isNotEmpty(channel) && channel.startsWith("coda_");
    }

    // Tap接入支付渠道
    public static boolean isTap(String channel) {
        return StringUtils.isNotEmpty(channel) && channel.startsWith("tap_");
    }

    // Doky接入支付渠道
    public static boolean isDoky(String channel) {
        return StringUtils.isNotEmpty(channel) && channel.startsWith("doky_");
    }

    // Unipin接入支付渠道
    public static boolean isUnipin(String channel) {
        // Unlike google_ or coda_, this prefix has no trailing underscore, so any id beginning
        // with these letters matches, e.g. "unipin" itself or "unipinX".
        return StringUtils.isNotEmpty(channel) && channel.startsWith("unipin");
    }


    // pagsmile接入支付渠道
    public static boolean isPagsmile(String channel) {
        // Also matched without an underscore, so "pagsmile" and "pagsmile_card" both count.
        return StringUtils.isNotEmpty(channel) && channel.startsWith("pagsmile");
    }

    // paytm BMartPay支付渠道
    public static boolean isBMartPay(String channel) {
        // The match is case-sensitive: "paytm_BMartPay_x" matches but "paytm_bmartpay_x" does not.
        return StringUtils.isNotEmpty(channel) && channel.startsWith("paytm_BMartPay");
    }

    // 是否为复用支付渠道
    public static boolean isUnifiedChannel(Integer channel) {
        // Only the value 1 counts as a reused channel; 0, the field default, or any other number
        // gives false.
        return 1 == channel;
    }

    public static boolean isDlocal(String channel) {
        return StringUtils.isNotEmpty(channel) && channel.startsWith("dlocal_");
    }
}
