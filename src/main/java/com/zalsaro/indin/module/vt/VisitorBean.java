/*
 * Holds one visitor record. Every field starts non-null with an empty or zero default.
 */
package com.zalsaro.indin.module.vt;

import com.zalsaro.indin.datamodel.entity.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class VisitorBean extends BaseBean {

    public String operate_time ="";
    public Long user_id =0L;
    public String name ="";
    public int age =0;
    public int sex =0;
    public String  head_url ="";
    public int vip_level =0;
    public String temperament ="";
    public String myphoto ="";

    /**
     * Starts as an empty list rather than null.
     */
    public List<String> photoList =new ArrayList<>();

}
