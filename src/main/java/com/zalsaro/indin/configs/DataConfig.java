/*
 * Holds small app-wide lookups: a lazily built table from date-type codes to drawable icon
 * resources, and the VIP greeting text kept in SpUtils storage with a string-resource fallback.
 */
package com.zalsaro.indin.configs;

import android.app.Application;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.utils.SpUtils;

import java.util.HashMap;

public class DataConfig {
    public static final String KEY_HELLO_VIP_TEXT = "helloVipText";
    public static HashMap<Integer, Integer> dateTypeMap;
    public static HashMap<Integer, Integer> dateTypeVideo;

    /**
     * Builds the map on the first call and returns the same shared instance afterwards, so a
     * caller that modifies it changes it for everyone. Code 12 is never put, so get(12), like any
     * code outside 0 to 17, returns null.
     */
    public static HashMap<Integer, Integer> getDateType() {
        if (dateTypeMap == null) {
            dateTypeMap = new HashMap<>();
            dateTypeMap.put(0, R.drawable.icon_custom);
            dateTypeMap.put(1, R.drawable.icon_dining);
            dateTypeMap.put(2, R.drawable.icon_movie);
            dateTypeMap.put(3, R.drawable.icon_ktv);
            dateTypeMap.put(4, R.drawable.icon_sport);
            dateTypeMap.put(5, R.drawable.icon_game);
            dateTypeMap.put(6, R.drawable.icon_bar);
            dateTypeMap.put(7, R.drawable.icon_travel);
            dateTypeMap.put(8, R.drawable.icon_savor);
            dateTypeMap.put(9, R.drawable.icon_show);
            dateTypeMap.put(10, R.drawable.icon_study);
            dateTypeMap.put(11, R.drawable.icon_skill);
            dateTypeMap.put(13, R.drawable.icon_shopping);
            dateTypeMap.put(14, R.drawable.icon_play);
            dateTypeMap.put(15, R.drawable.icon_holiday);
            dateTypeMap.put(16, R.drawable.icon_beauty_health);
            dateTypeMap.put(17, R.drawable.icon_adventure);
        }
        return dateTypeMap;
    }

    /**
     * Returns the greeting stored under KEY_HELLO_VIP_TEXT. Until setHelloVipText has written one,
     * it falls back to the conversation_btn_vip_Intercept string resource. App.context must
     * already be set.
     */
    public static String getHelloVipText() {
        Application context = App.context;
        return SpUtils.getString(context, KEY_HELLO_VIP_TEXT, context.getString(R.string.conversation_btn_vip_Intercept));
    }

    public static void setHelloVipText(String helloVipText) {
        SpUtils.putString(App.context, KEY_HELLO_VIP_TEXT, helloVipText);
    }
}
