/*
 * Binds each PicsBean.PicBean to the iv_album image of the row layout passed to the constructor,
 * loading its url through ImageLoader.
 */
package com.zalsaro.indin.module.Album;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.PicsBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyAdapter extends BaseQuickAdapter<PicsBean.PicBean, BaseViewHolder> {

    public MyAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Replaces the whole data set through setNewData rather than appending to it.
     */
    public final void refresh(@Nullable List<PicsBean.PicBean> pic) {
        setNewData(pic);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable PicsBean.PicBean item) {
        // A null item is skipped, so the recycled view keeps whatever image it last showed.
        if (item == null) {
            return;
        }
        // Placeholder and error use the same default drawable, so a url that fails looks the same
        // as one still loading.
        ImageLoader.getInstance().load(item.getUrl()).with(mContext)
                .error(R.drawable.yh_icon_default_pic_middle).placeholder(R.drawable.yh_icon_default_pic_middle)
                .into((ImageView) helper.getView(R.id.iv_album));
    }
}
