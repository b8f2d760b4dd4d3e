/*
 * Binds SecretBean items to image cells showing each item's small image. The VIP flag decides
 * whether the image is blurred with a lock icon shown, or loaded normally with a default picture.
 */
package com.zalsaro.indin.module.user.freshuser;

import jp.wasabeef.glide.transformations.BlurTransformation;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.SecretBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import org.jetbrains.annotations.Nullable;

public final class SecretAdapter extends BaseQuickAdapter<SecretBean, BaseViewHolder> {

    public SecretAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable SecretBean item) {
        // Either argument may be null here; the cell is then left unchanged.
        if (item == null || helper == null) return;
        ImageView imageView = (ImageView) helper.getView(R.id.iv_pic_user);
        ImageView lock = (ImageView) helper.getView(R.id.iv_lock_user);
        // Non-VIP users see the lock and the small image passed through the blur transform.
        if (!UserData.Companion.isVip()) {
            // Views are recycled, so the lock's visibility must be set in both branches. Otherwise
            // a cell reused from the other state would show the wrong lock.
            lock.setVisibility(View.VISIBLE);
            // Glide applies the blur as a bitmap transformation with the constants given here; no
            // placeholder or error image is set on this path.
            Glide.with(mContext).load(item.getSmallUrl())
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(20, 2))).into(imageView);
        } else {
            lock.setVisibility(View.GONE);
            // The VIP path uses the app's ImageLoader with the same default picture for
            // placeholder and error, so a failed load still fills the cell.
            ImageLoader.getInstance().load(item.getSmallUrl()).with(mContext)
                    .placeholder(R.drawable.yh_icon_default_pic_middle)
                    .error(R.drawable.yh_icon_default_pic_middle)
                    .into(imageView);
        }
    }

}
