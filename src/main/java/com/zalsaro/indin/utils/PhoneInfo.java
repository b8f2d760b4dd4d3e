/*
 * Plain holder for device identifiers and screen metrics, with helpers that scale a size by
 * density.
 */
package com.zalsaro.indin.utils;

public class PhoneInfo {
    public String imei;
    public String imsi;

    public int maxTextureSize;

    public float density;
    public int screenW;
    public int screenH;

    public int getDensityInt(int size){
        // Adding 0.5 before truncating rounds positive results to the nearest integer, so 11 at
        // density 1.5 gives 17.
        return (int)(size*density+0.5f);
    }

    public float getDensityFloat(int size){
        return size*density;
    }


}
