/*
 * Supplies ViewPager pages for a list of SecretBean photos and videos, inflating one page per
 * position and removing it when the pager destroys it. Each page shows either a blurred image
 * under a lock overlay or the full image. Entries whose type is not 1 also get a play button that
 * opens a fullscreen video screen. Tapping the lock overlay hands the entry to the registered
 * PhotoLockLisner. getItemPosition makes the pager rebuild its pages, so a changed secret flag or
 * unlock state shows after notifyDataSetChanged.
 */
package com.zalsaro.indin.module.user.viewphotos;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.SecretBean;
import com.zalsaro.indin.module.video.gsy_video.FullScreenVideoActivity;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 照片预览Adapter
 */
public final class ShowPhotosAdapter extends PagerAdapter {
    
    @NotNull
    public Context context;
    /**
     * Read by getCount and instantiateItem; after setItemList the pager only picks up the new list
     * once notifyDataSetChanged is called.
     */
    @NotNull
    public List<SecretBean> itemList;
    
    //是否是密照
    public boolean isSecret,aIsSecret;
    
    /**
     * Optional; while it is null, taps on the lock overlay do nothing.
     */
    public PhotoLockLisner photoLockLisner;

    public ShowPhotosAdapter(@NotNull Context context, @NotNull List<SecretBean> itemList,boolean aIsSecret) {
        super();
        this.context = context;
        this.itemList = itemList;
        this.aIsSecret = aIsSecret;
        // setAIsSecret keeps isSecret in step with aIsSecret; instantiateItem reads isSecret.
        this.isSecret = aIsSecret;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(@NotNull Context context) {
        this.context = context;
    }
    @NotNull
    public final List<SecretBean> getItemList() {
        return this.itemList;
    }

    public final void setItemList(@NotNull List<SecretBean> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    /**
     * Pages are keyed by their own root view, because instantiateItem returns the inflated view
     * itself.
     */
    @Override
    public boolean isViewFromObject(@NotNull View p0, @NotNull Object p1) {
        return p0 == p1;
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, final int position) {
        SecretBean secretBean;
        secretBean = itemList.get(position);

        // Inflated without a parent and added to the container below, so the layout root's own
        // layout params are not applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_photo_show, null);

        RelativeLayout rlLock = inflate.findViewById(R.id.rl_lock);
        ImageView imageView = (ImageView)inflate.findViewById(R.id.iv_photo);

        //判断密照点击坚挺
        final ImageView ivPlay = inflate.findViewById(R.id.iv_paly);
        // The lock overlay and the blurred load apply when the photo is secret and the user is not
        // a VIP or has not unlocked it yet.
        if (isSecret&&(!UserData.Companion.isVip()||secretBean.getIsUnlock()!=1)) {

            // On this path ivPlay keeps its layout-defined visibility and gets no click listener.
            rlLock.setVisibility(View.VISIBLE);
            //如果为密照并且不是VIP，则需要显示ImageView模糊化处理
            Glide.with(context).load(secretBean.getUrl()).apply( RequestOptions.bitmapTransform(new BlurTransformation(20, 2))).into(imageView);

        } else {
            // Non-secret or unlocked entries load through the app's ImageLoader, with a default
            // placeholder and error image instead of the blur.
            ImageLoader.getInstance().load(secretBean.getUrl()).with(context)
                    .placeholder(R.drawable.yh_icon_default_pic_middle)
                    .error(R.drawable.yh_icon_default_pic_middle)
                    .into(imageView);
            //不是密照或是VIP则显示原始图
            rlLock.setVisibility(View.GONE);

            // Type 1 entries get no play button; any other type is treated as a video and opens
            // FullScreenVideoActivity with the cover url and the video url.
            if (secretBean.getType() == 1) {
                ivPlay.setVisibility(View.GONE);
            } else {
                ivPlay.setVisibility(View.VISIBLE);
                final SecretBean secretBeans = secretBean;
                ivPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        FullScreenVideoActivity.Companion.start(getContext(), secretBeans.getUrl(), secretBeans.getVideoUrl());
                    }
                });

            }
        }

        // The price text and the overlay listener are set on every page, locked or not; a price of
        // 30 shows as 30, a space, then the virtual_money_silver string.
        final SecretBean finalSecretBean = secretBean;
        TextView tvMoney = inflate.findViewById(R.id.tv_money_photo);
        tvMoney.setText(secretBean.getPrice()+" "+App.Companion.getContext().getString(R.string.virtual_money_silver));
        // This listener is attached even when the overlay is GONE, so it only fires while the lock
        // is showing.
        rlLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                //点击图片按钮
                if (photoLockLisner != null) {
                    photoLockLisner.lockPic(finalSecretBean);
                }
            }
        });
        // The page has to be added here, because destroyItem removes the same view object that is
        // returned below.
        container.addView(inflate);

        final View view = inflate;



        return view;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        container.removeView((View) object);
    }

    /**
     * POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged, which
     * is how a toggled secret flag or a newly unlocked entry gets redrawn.
     */
    @Override
    public int getItemPosition(@NotNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Replaces any previous listener, so only one listener receives lock taps.
     */
    public final void setLisner(@NotNull PhotoLockLisner photoLockLisner) {
        this.photoLockLisner = photoLockLisner;
    }

    public final boolean getAIsSecret() {
        return this.aIsSecret;
    }

    /**
     * Writes both flags, but existing pages keep their old look until notifyDataSetChanged
     * rebuilds them.
     */
    public final void setAIsSecret(boolean aIsSecret) {
        this.aIsSecret = aIsSecret;
        this.isSecret = aIsSecret;
    }

    /**
     * 点击禁止查看提供的按钮
     */
    public interface PhotoLockLisner {
        /**
         * Receives the bean whose lock overlay was tapped.
         */
        void lockPic(@NotNull SecretBean secretBean);
    }

}
