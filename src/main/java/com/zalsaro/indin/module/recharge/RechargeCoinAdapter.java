/*
 * Binds coin packs to list rows, each showing the pack's coin amount with a label and its price
 * with the money symbol in front. For example, text2 "100", symbol "$" and price 9.99 show as
 * "100" plus the label, and "$9.99".
 */
package com.zalsaro.indin.module.recharge;

import android.widget.TextView;

import com.calvonor.aanicedialog.entity.AACoinBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * One row per coin pack: the coin amount and its price.
 */
public final class RechargeCoinAdapter extends BaseQuickAdapter<AACoinBean, BaseViewHolder> {

    public RechargeCoinAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void refresh(@Nullable List<? extends AACoinBean> products) {
        // Copies into a new ArrayList, which also widens the List<? extends AACoinBean> to
        // List<AACoinBean>. A null list is passed through as null.
        setNewData(products == null ? null : new ArrayList<AACoinBean>(products));
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable AACoinBean item) {
        // Rows with no item or holder are left unbound.
        if (item == null || helper == null) return;
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getText2() + " " + mContext.getString(R.string.recharge_coin_label));
        ((TextView) helper.getView(R.id.tv_price)).setText(item.getMoneysymbol() + item.getPrice());
    }
}
