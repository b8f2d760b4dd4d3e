/*
 * Models a channel configuration response as a code and message string plus a nested ChannelData
 * holding name, title and summary, each reachable through public fields or through getters and
 * setters.
 */
package com.dravanor.tm.model;

import androidx.annotation.Keep;

@Keep
public class ChannelConfigBean {

    public String code;
    public String msg;
    /**
     * Null until set; nothing here creates a ChannelData on its own.
     */
    public ChannelData data;

    public String getCode() {
        return code;
    }

    public ChannelData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ChannelData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class ChannelData {
        public String name;
        public String title;
        public String summary;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
