/*
 * Binds a user's album pictures to grid cells, hiding the lock icon and loading each picture with
 * a default drawable shown while loading and on error.
 */
package com.zalsaro.indin.module.user.freshuser;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.UserInfoBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import org.jetbrains.annotations.Nullable;

public final class AlbumAdapter extends BaseQuickAdapter<UserInfoBean.PicBean, BaseViewHolder> {

    public AlbumAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable UserInfoBean.PicBean item) {
        if (item == null || helper == null) {
            return;
        }
        // Uses the small image URL, and falls back to img_url when that is null or empty.
        String url = TextUtils.isEmpty(item.getImg_s_url()) ? item.getImg_url() : item.getImg_s_url();
        ((View) helper.getView(R.id.iv_lock_user)).setVisibility(View.GONE);
        // The placeholder and error images are the same drawable.
        ImageLoader.getInstance().load(url).with(mContext)
                .placeholder(R.drawable.yh_icon_default_pic_middle)
                .error(R.drawable.yh_icon_default_pic_middle)
                .into((ImageView) helper.getView(R.id.iv_pic_user));
    }
}
