package com.zalsaro.indin.datamodel.entity;

/**
 * Answer of payTagConfig; no caller in the repository reads more than ret and msg.
 */
public class PayTagConfigBean extends BaseBean {
}
