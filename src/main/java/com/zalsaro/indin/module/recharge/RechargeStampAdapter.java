/*
 * Binds stamp packs to list rows, each showing the stamp amount with the stamp label, and the
 * getRmb price with the money symbol in front. The row layout and view ids are the same ones the
 * coin adapter uses.
 */
package com.zalsaro.indin.module.recharge;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.StampBean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * One row per stamp pack: the stamp amount and its price.
 */
public final class RechargeStampAdapter extends BaseQuickAdapter<StampBean.StampConfigListBean, BaseViewHolder> {

    public RechargeStampAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void refresh(@Nullable List<StampBean.StampConfigListBean> products) {
        // Unlike the coin adapter, no copy is made here: the list from StampBean goes to
        // setNewData as it is.
        setNewData(products);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable StampBean.StampConfigListBean item) {
        // Rows with no item or holder are left unbound.
        if (item == null || helper == null) return;
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getStamp() + " " + mContext.getString(R.string.recharge_stamp_label));
        ((TextView) helper.getView(R.id.tv_price)).setText(item.getMoneysymbol() + item.getRmb());
    }
}
