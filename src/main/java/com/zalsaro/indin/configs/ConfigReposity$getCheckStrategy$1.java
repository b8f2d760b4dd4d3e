/*
 * Observer for the check strategy request: when the response carries data whose status is above
 * zero, that status is stored through OperationConfig.setCheckStategy; otherwise nothing changes.
 */
package com.zalsaro.indin.configs;

import com.zalsaro.indin.datamodel.entity.StrategyBean;
import com.zalsaro.indin.utils.SimpleObserver;

import org.jetbrains.annotations.NotNull;

/**
 * 获取审核计划
 */
public final class ConfigReposity$getCheckStrategy$1 extends SimpleObserver<StrategyBean> {
    @Override
    public void onNext(@NotNull StrategyBean data) {
        StrategyBean.DataBean it = data.getData();
        if (it != null && it.getStatus() > 0) {
            OperationConfig.setCheckStategy(it.getStatus());

        }


    }
}
