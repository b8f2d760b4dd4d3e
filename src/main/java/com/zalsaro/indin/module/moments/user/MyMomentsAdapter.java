/*
 * Binds each moment of the current user's own moments list into a row: an optional content image,
 * text, counts, time, a state for the rw view and, when present, the author's head image, name,
 * age, sex icons and distance. BaseQuickAdapter calls convert once per visible row. Every image
 * goes through setImage, which wraps the shared ImageLoader. refresh swaps in a whole new list at
 * once.
 */
package com.zalsaro.indin.module.moments.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.camshowlite.ind.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.datamodel.entity.MyStatusBean;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 自己的动态列表适配器
 */
public final class MyMomentsAdapter extends BaseQuickAdapter<MyStatusBean.DynamicBean, BaseViewHolder> {
    /**
     * layoutResId goes straight to BaseQuickAdapter as the row layout used for every item.
     */
    public MyMomentsAdapter(int layoutResId) {
        super(layoutResId);
    }


    /**
     * Loads url into imageView through ImageLoader, bound to the adapter's mContext. A non-null
     * resId is used as both the placeholder and the error image; with null, neither is set.
     * convert passes null for content images and header_default for the user's head image.
     */
    private void setImage(String url, ImageView imageView, Integer resId) {
        ImageLoader.LoaderOptions loaderOptions = ImageLoader.getInstance()
                .load(url)
                .with(mContext);
        if (resId != null) {
            loaderOptions.placeholder(resId).error(resId);
        }
        loaderOptions.into(imageView);
    }

    /**
     * Replaces the whole data set through setNewData. The cast only narrows the wildcard element
     * type, which erasure allows.
     */
    public final void refresh(@NotNull List<? extends MyStatusBean.DynamicBean> dynamic) {
        setNewData((List<MyStatusBean.DynamicBean>) dynamic);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable MyStatusBean.DynamicBean item) {
        // Without a holder there are no views to bind, so nothing happens.
        if (helper == null) {
            return;
        }
        // This runs before the item null check, so the rw view gets a click listener even on a row
        // whose item is null.
        helper.addOnClickListener(R.id.rw);
        if (item == null) {
            return;
        }
        ImageView imageView = helper.getView(R.id.qs);
        // The image view is shown only if img is non-empty or img_file_list has at least one
        // entry. For example, img "" with a null or empty list hides it.
        if (TextUtils.isEmpty(item.getImg()) &&
                (item.getImg_file_list() == null || item.getImg_file_list().size() <= 0)) {
            //都为空的时候隐藏图片的布局
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // dynamic_type picks the image source. -1 and 1 use the first entry of img_file_list
            // and hide the view when the list is empty; a null entry gives a null URL. 0 uses img.
            // Any other value loads nothing into the now-visible view.
            switch (item.getDynamic_type()) {
                case -1:
                    if (item.getImg_file_list() != null && item.getImg_file_list().size() > 0) {
                        MyStatusBean.DynamicBean.ImgFileListBean fileBean = item.getImg_file_list().get(0);
                        String url = fileBean != null ? fileBean.getImg_url() : null;
                        setImage(url, helper.getView(R.id.qs), null);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                    break;
                case 0:
                    String headUrl = item.getImg();
                    setImage(headUrl, helper.getView(R.id.qs), null);
                    break;
                case 1:
                    if (item.getImg_file_list() != null && item.getImg_file_list().size() > 0) {
                        MyStatusBean.DynamicBean.ImgFileListBean fileBean = item.getImg_file_list().get(0);
                        String url = fileBean != null ? fileBean.getImg_url() : null;
                        setImage(url, helper.getView(R.id.qs), null);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        //文案
        helper.setText(io.rong.imkit.R.id.tv_content, item.getContent());
        //赞数量
        helper.setText(R.id.aaa, String.valueOf(item.getZan_no()));
        // 评论数量
        helper.setText(R.id.a74, String.valueOf(item.getComment_no()));

        helper.setText(R.id.a_l, item.getCreate_time());

        ImageView itemZan = helper.getView(R.id.rw);
        // rw is disabled whenever isIs_zan is true and enabled otherwise.
        itemZan.setEnabled(!item.isIs_zan());

        //设置用户信息
        MyStatusBean.DynamicBean.UserBean user = item != null ? item.getUser() : null;
        // With no user, the head image, name, age, sex and distance views are left untouched.
        if (user != null) {
            String url = user.getHead_url();
            setImage(url, helper.getView(R.id.f8), com.zalsaro.indin.R.drawable.header_default);
            helper.setText(R.id.a_x, user.getName());
            helper.setText(R.id.a6b, String.valueOf(user.getAge()));
            View sexView = helper.getView(R.id.t6);
            ImageView sexIcon = helper.getView(R.id.re);
            // Only sex 1 selects the man drawables; every other value, including 0, selects the
            // woman drawables.
            if (user.getSex() == 1) {//男
                sexView.setBackgroundResource(com.zalsaro.indin.R.drawable.x_yh_icon_sex_man_b);
                sexIcon.setImageResource(com.zalsaro.indin.R.drawable.icon_sex_man);
            } else {//女
                sexView.setBackgroundResource(com.zalsaro.indin.R.drawable.x_yh_icon_sex_woman_b);
                sexIcon.setImageResource(com.zalsaro.indin.R.drawable.icon_sex_woman);
            }
            if (!TextUtils.isEmpty(user.getDistance())) {
                // distance is parsed as a number, divided by 1000 and shown with two decimals. For
                // example, "1534" becomes 1.534, shown as "1.53km". An empty distance clears the
                // text instead.
                String distance = String.format("%.2f", Double.parseDouble(user.getDistance()) / 1000);
                helper.setText(R.id.a7f, distance + "km");
            } else {
                helper.setText(R.id.a7f, "");
            }
        }
    }

}
