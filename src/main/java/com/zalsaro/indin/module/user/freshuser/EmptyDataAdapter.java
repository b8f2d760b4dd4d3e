/*
 * An adapter for SecretBean items whose convert binds no data, so each row shows its layout
 * exactly as inflated.
 */
package com.zalsaro.indin.module.user.freshuser;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.datamodel.entity.SecretBean;

import org.jetbrains.annotations.Nullable;

public final class EmptyDataAdapter extends BaseQuickAdapter<SecretBean, BaseViewHolder> {

    public EmptyDataAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The holder and item are ignored; nothing is bound.
     */
    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable SecretBean item) {
    }
}
