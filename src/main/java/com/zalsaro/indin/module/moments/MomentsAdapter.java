/*
 * Binds each moment item into a list row: the content text with every '#' removed, one picture
 * chosen from two image fields, and, when the item has a user, that user's name, city, greeting
 * button and a second image loaded from head_url. The list is replaced as a whole through refresh,
 * which hands it to setNewData. Clicks on the views with ids f8 and tv_greet are registered as
 * child clicks, so whoever owns the adapter can react to them.
 */
package com.zalsaro.indin.module.moments;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.camshowlite.ind.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.datamodel.entity.MomentsBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MomentsAdapter extends BaseQuickAdapter<MomentsBean.DynamicBean, BaseViewHolder> {


    public MomentsAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Replaces the whole data set rather than adding to it; the cast only widens the wildcard list
     * type so setNewData accepts it.
     */
    public final void refresh(@NotNull List<? extends MomentsBean.DynamicBean> dynamic) {
        Intrinsics.checkParameterIsNotNull(dynamic, "dynamic");
        setNewData((List) dynamic);
    }


    /**
     * Runs for each row as it is bound, and rows are reused, so each branch below sets visibility,
     * text and enabled state outright; otherwise values from the previously bound item would stay
     * on screen.
     */
    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable MomentsBean.DynamicBean item) {
        if (helper != null) {
            helper.addOnClickListener(R.id.f8);
        }

        if (item != null) {
            if (helper != null) {
                String content = item.getContent();
                // Every '#' is removed, case-sensitively, so "#sunset# walk" is shown as "sunset
                // walk"; a null content passes null to setText.
                helper.setText(io.rong.imkit.R.id.tv_content, content != null ? StringsKt.replace(content,"#","",false) : null);
            }

            ImageView imageView = helper != null ? (ImageView) helper.getView(com.zalsaro.indin.R.id.iv_user_image) : null;
            // img2 wins when it is non-empty; otherwise img is used, and if both are null or empty
            // the picture is hidden.
            String url = TextUtils.isEmpty(item.getImg2()) ? item.getImg() : item.getImg2();
            if (TextUtils.isEmpty(url)) {
                if (imageView != null) {
                    // GONE collapses the picture's space as well as hiding it, so rows without an
                    // image take no room for it.
                    imageView.setVisibility(View.GONE);
                }
            } else {
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                ImageLoader.getInstance().load(url).with(mContext).into(imageView);
            }

            MomentsBean.DynamicBean.UserBean user = item.getUser();
            if (user != null) {

                if (helper != null) {
                    BaseViewHolder nameHolder = helper.setText(R.id.a_x, user.getName());
                    BaseViewHolder addressHolder = nameHolder != null ? nameHolder.setText(com.zalsaro.indin.R.id.tv_user_address, user.getCity()) : null;
                    if (addressHolder != null) {
                        // The tv_greet click is registered only for items that carry a user, since
                        // the button's state below depends on that user.
                        addressHolder.addOnClickListener(com.zalsaro.indin.R.id.tv_greet);
                    }
                }

                TextView greet = helper != null ? (TextView) helper.getView(com.zalsaro.indin.R.id.tv_greet) : null;
                if (greet != null) {
                    //已打招呼时，文案是已打招呼，且按钮无效
                    if (user.getHello_step() == 0) {
                        greet.setText(mContext.getString(com.zalsaro.indin.R.string.social_action_already_say_hello));
                        greet.setEnabled(false);
                    } else {
                        greet.setText(mContext.getString(com.zalsaro.indin.R.string.social_action_say_hello));
                        greet.setEnabled(true);
                    }
                    //已打招呼时为选中状态
                    greet.setSelected(user.getHello_step() == 0);
                }

                // The head_url image goes into the view with id f8, the same view whose clicks are
                // registered at the top of this method.
                ImageLoader.getInstance().load(user.getHead_url()).with(mContext).into(helper != null ? (ImageView) helper.getView(R.id.f8) : null);
            }

        }

    }


}
