package com.zalsaro.indin.datamodel.entity;

/**
 * Answer of addReply; no caller in the repository reads more than ret and msg.
 */
public class ReplyBean extends BaseBean {
}
