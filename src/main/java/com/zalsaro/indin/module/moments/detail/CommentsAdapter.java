/*
 * Binds comment entries to list rows, setting the time, the name and the content text, and loading
 * the avatar through ImageLoader. The content is masked with asterisks unless UserData reports the
 * current user as VIP. refresh replaces the whole data set rather than appending to it.
 */
package com.zalsaro.indin.module.moments.detail;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

import com.camshowlite.ind.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.MyStatusBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description : 评论列表适配器
 */
public final class CommentsAdapter extends BaseQuickAdapter<MyStatusBean.DynamicBean.CommentBean, BaseViewHolder> {
    /**
     * The int is handed to BaseQuickAdapter as the layout resource used for every row.
     */
    public CommentsAdapter(int i) {
        super(i);
    }

    /**
     * setNewData swaps in the given list, discarding rows already shown. The raw List cast bridges
     * the wildcard element type to the adapter's declared type.
     */
    public final void refresh(@NotNull List<? extends MyStatusBean.DynamicBean.CommentBean> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        setNewData((List) data);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable MyStatusBean.DynamicBean.CommentBean item) {
        if (item != null) {
            if (helper != null) {
                // Comment text is only shown to VIP users
                ((helper.setText(R.id.a_l, item.getCreate_time())).setText(R.id.a_x, item.getName())).setText(io.rong.imkit.R.id.tv_content, UserData.Companion.isVip() ? item.getContent():"*********");
            }
            // When helper is null, the avatar view stays null and the image load is skipped, so a
            // null holder never reaches ImageLoader.
            ImageView avatarView = helper != null ? (ImageView) helper.getView(R.id.f8) : null;
            if (avatarView != null) {
                ImageLoader.getInstance().load(item.getHead_url()).with(mContext).into(avatarView);
            }
        }

    }
}
