/*
 * Shows a list of question options as one text row each, using the layout passed to the
 * constructor.
 */
package com.zalsaro.indin.module.message.conversation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.third.im.policy.QuestionOption;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReplyAdapter extends BaseQuickAdapter<QuestionOption, BaseViewHolder> {

    public ReplyAdapter(int layoutResId) {
        super(layoutResId);
    }

    public final void refresh(@NotNull List<? extends QuestionOption> list) {
        // Replaces the whole data set; the raw cast only widens the wildcard list to the adapter's
        // element type.
        this.setNewData((List) list);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable QuestionOption item) {
        // Skips binding when either the row holder or the item is missing.
        if (item == null || helper == null) {
            return;
        }
        helper.setText(R.id.tv_content, item.getOptionContent());
    }
}
