/*
 * Callback contract that NotifyMessageManager forwards to, passing message type strings through
 * unchanged.
 */
package com.zalsaro.indin.third.im;

import com.zalsaro.indin.datamodel.entity.User;

public interface NotifyMessage {

    void update(String msgType);
    // 回访通知
    void vcDialBack(User user);

    void notice(String msgType);

    // 修改标题
    void refreshTitle(String msgType);

    void queryQAMessage();
}
