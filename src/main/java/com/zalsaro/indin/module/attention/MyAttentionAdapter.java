/*
 * Binds each fans or follow row: name, signature, a follow button labelled from bit 0 of the
 * follow status, and an avatar that uses the default header image while loading and on error. The
 * follow button is registered as a child click so the activity receives taps on it and chooses
 * between follow and unfollow.
 */
package com.zalsaro.indin.module.attention;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.FollowBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyAttentionAdapter extends BaseQuickAdapter<FollowBean.PersonsBean, BaseViewHolder> {

    public MyAttentionAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Replaces all rows rather than appending; later pages are added with addData instead.
     */
    public final void refresh(@Nullable List<FollowBean.PersonsBean> persons) {
        setNewData(persons);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable FollowBean.PersonsBean item) {
        if (item == null) {
            return;
        }
        // Status 1 or 3 (bit 0 set) shows the followed label and status 0 or 2 the follow label,
        // matching the bit the activity tests on a tap.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_signature, item.getSignature())
                .setText(R.id.tv_follow, mContext.getString((item.getFollow_status() & 1) != 0 ? R.string.user_center_followed : R.string.attention_follow))
                .addOnClickListener(R.id.tv_follow);
        ImageLoader.getInstance().load(item.getHead_url()).with(mContext)
                .error(R.drawable.header_default).placeholder(R.drawable.header_default)
                .into((ImageView) helper.getView(R.id.civ_header));
    }
}
