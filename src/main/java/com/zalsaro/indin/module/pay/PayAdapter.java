/*
 * Rows use the layout passed to the constructor, and refresh swaps the data as a whole.
 */
package com.zalsaro.indin.module.pay;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * One row per payment channel: its icon and name.
 */
public final class PayAdapter extends BaseQuickAdapter<PayChannel, BaseViewHolder> {

    public PayAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void refresh(@Nullable List<PayChannel> channels) {
        // Replaces all rows; a null list is passed on to setNewData as is.
        setNewData(channels);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable PayChannel item) {
        if (item == null || helper == null) return;
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getName());
        // Glide loads the icon asynchronously with the adapter's context, so the image may appear
        // after the row is already shown.
        Glide.with(mContext).load(item.getIconUrl()).into((ImageView) helper.getView(R.id.icon));
    }
}
