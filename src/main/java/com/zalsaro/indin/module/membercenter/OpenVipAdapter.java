/*
 * Binds pay-tag beans into rows; refresh copies the incoming list into a list of the exact bean
 * type before handing it to the adapter.
 */
package com.zalsaro.indin.module.membercenter;

import android.widget.TextView;

import com.calvonor.aanicedialog.entity.AAPayTagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * One row per VIP plan: its duration text and price.
 */
public final class OpenVipAdapter extends BaseQuickAdapter<AAPayTagBean, BaseViewHolder> {

    public OpenVipAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void refresh(@Nullable List<? extends AAPayTagBean> products) {
        // Copying turns a wildcard-typed list into the adapter's element type; null is passed
        // through unchanged.
        setNewData(products == null ? null : new ArrayList<AAPayTagBean>(products));
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable AAPayTagBean item) {
        // Nothing is bound without a holder or an item. Otherwise the price text is the symbol
        // followed by the price with no space, so $ and 9.99 become $9.99.
        if (item == null || helper == null) return;
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getText());
        ((TextView) helper.getView(R.id.tv_price)).setText(item.getMoneysymbol() + item.getPrice_rmb());
    }
}
