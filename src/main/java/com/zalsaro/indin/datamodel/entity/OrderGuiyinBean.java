package com.zalsaro.indin.datamodel.entity;

/**
 * Answer of orderGuiyin (order attribution); the callers read only ret and msg.
 */
public class OrderGuiyinBean extends BaseBean {
}
