/*
 * Event carrying a list of LikeFeedBean supplied at construction. The list reference is stored as
 * given, so later edits by the poster are visible to subscribers.
 */
package com.zalsaro.indin.events;

import androidx.annotation.NonNull;

import com.zalsaro.indin.datamodel.entity.LikeFeedBean;

import java.util.List;

/**
 * <pre>
 *     desc   : 用户动态事件
 * </pre>
 */
public class UserFeedEvent extends BaseEvent {

    public List<LikeFeedBean> list;

    public UserFeedEvent(@NonNull String tag, List<LikeFeedBean> list) {
        super(tag);
        this.list = list;
    }

    public List<LikeFeedBean> getList() {
        return list;
    }

    public void setList(List<LikeFeedBean> list) {
        this.list = list;
    }

}
