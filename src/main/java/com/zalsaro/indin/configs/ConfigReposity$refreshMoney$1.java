/*
 * Observer for the money refresh: it copies fcoin and stamp into UserData, with the stamp narrowed
 * to int, then posts a RefreshedMoneyEvent naming ConfigReposity on RxBus so listeners can reread
 * the new balances.
 */
package com.zalsaro.indin.configs;

import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.MoneyBean;
import com.zalsaro.indin.events.RefreshedMoneyEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.utils.SimpleObserver;

import org.jetbrains.annotations.NotNull;

/**
 * 更新水晶数量 return 水晶石，印章
 */
public final class ConfigReposity$refreshMoney$1 extends SimpleObserver<MoneyBean> {
    @Override
    public void onNext(@NotNull MoneyBean data) {
        UserData.Companion.getInstance().setFcoin(data.getFcoin());
        UserData.Companion.getInstance().setStamp((int) data.getStamp());
        RxBus.getInstance().post(new RefreshedMoneyEvent(ConfigReposity.class.getName()));
    }

}
