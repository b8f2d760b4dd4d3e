/*
 * Holds one mutable static int, Min_Silver_Count, starting at 500.
 */
package com.zalsaro.indin.utils;

public class Constants {

    public static int Min_Silver_Count=500;
}
