/*
 * Binds each gift row with its name, coin value, icon, and a stroked background when the bean is
 * marked selected. Selection is read from each bean, so changing the chosen gift means updating
 * the beans and rebinding the rows.
 */
package com.zalsaro.indin.module.gift;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.GiftBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GiftAdapter extends BaseQuickAdapter<GiftBean.PresentListBean, BaseViewHolder> {

    public GiftAdapter(int layoutResId) {
        super(layoutResId);
    }

    public final void refresh(@NotNull List<? extends GiftBean.PresentListBean> list) {
        // The raw cast lets a list typed with a wildcard of the bean type be passed to setNewData,
        // which takes the exact bean type.
        this.setNewData((List) list);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable GiftBean.PresentListBean item) {
        if (item == null || helper == null) {
            return;
        }
        helper.setText(R.id.tv_gift_text, item.getName());
        // The coin value is shown as plain decimal text, so 100 appears as 100 with no unit.
        helper.setText(R.id.tv_gift_value, String.valueOf(item.getF_coin()));
        ImageLoader.getInstance().load(item.getImg_url()).with(mContext)
                .into((ImageView) helper.getView(R.id.icon_sdv));
        // Unselected rows get a transparent background instead of keeping their old one, so a
        // recycled row that was selected loses its stroke.
        helper.getView(R.id.rl_gift_root)
                .setBackgroundResource(item.isSelector() ? R.drawable.bg_gift_stroke : R.color.transparent);
    }
}
