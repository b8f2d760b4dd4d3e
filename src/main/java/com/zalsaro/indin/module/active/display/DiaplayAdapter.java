/*
 * Binds each LikeShowBean to the iv_photo image of the row layout passed to the constructor,
 * loading the bean's video shot picture through ImageLoader. One default drawable serves both as
 * placeholder and on error.
 */
package com.zalsaro.indin.module.active.display;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import org.jetbrains.annotations.Nullable;

public final class DiaplayAdapter extends BaseQuickAdapter<LikeShowBean, BaseViewHolder> {

    public DiaplayAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable LikeShowBean item) {
        // Both the holder and the item are nullable here, and either one being null skips the
        // binding.
        if (item == null || helper == null) {
            return;
        }
        ImageLoader.getInstance().load(item.getVideoShotIMG()).with(mContext)
                .placeholder(R.drawable.yh_icon_default_pic_middle)
                .error(R.drawable.yh_icon_default_pic_middle)
                .into((ImageView) helper.getView(R.id.iv_photo));
    }
}
