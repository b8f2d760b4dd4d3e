/*
 * Event carrying a ShowBean list and a storepraise string, both given to the constructor and
 * replaceable later through the setters or the public fields.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

import com.zalsaro.indin.datamodel.entity.ShowBean;

import java.util.List;

/**
 * <pre>
 *     desc   : Show更新事件
 * </pre>
 */
public class UserShowEvent extends BaseEvent {

    public List<ShowBean> list;
    public String storepraise;

    public UserShowEvent(@NonNull String tag, List<ShowBean> list, String storepraise) {
        super(tag);
        // Keeps the caller's list reference itself, so later edits by the caller show through to
        // subscribers.
        this.list = list;
        this.storepraise = storepraise;
    }

    public List<ShowBean> getList() {
        return list;
    }

    public String getStorepraise() {
        return storepraise;
    }

    public void setList(List<ShowBean> list) {
        this.list = list;
    }

    public void setStorepraise(String storepraise) {
        this.storepraise = storepraise;
    }
}
