/*
 * Binds user labels to rows, showing each label's name in tv_content.
 */
package com.zalsaro.indin.module.user.freshuser;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.UserLabel;

import org.jetbrains.annotations.Nullable;

public final class UserLabelAdapter extends BaseQuickAdapter<UserLabel, BaseViewHolder> {

    public UserLabelAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable UserLabel item) {
        // Rows with no item or holder are left unbound.
        if (item == null || helper == null) {
            return;
        }
        // setText on the holder looks up tv_content and sets its text in one call.
        helper.setText(R.id.tv_content, item.getName());
    }
}
