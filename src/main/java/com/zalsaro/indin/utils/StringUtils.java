package com.zalsaro.indin.utils;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * True only for text that parses as a JSON object.
     */
    public static boolean isJson(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            new JSONObject(str);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Refills topicList with the topics written between a pair of separators, e.g. with "#" the
     * text "hi #travel# and #food#" gives [travel, food]. Empty or blank topics are skipped.
     */
    public static void splitTopcList(List<String> topicList, String content, String separator) {
        topicList.clear();
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(separator)) {
            return;
        }
        int start = content.indexOf(separator);
        while (start >= 0) {
            int end = content.indexOf(separator, start + separator.length());
            if (end < 0) {
                break;
            }
            String topic = content.substring(start + separator.length(), end).trim();
            if (!topic.isEmpty()) {
                topicList.add(topic);
            }
            start = content.indexOf(separator, end + separator.length());
        }
    }
}
