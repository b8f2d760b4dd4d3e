/*
 * Pages a list of image URLs as zoomable PhotoViews for a ViewPager and recycles the views the
 * pager discards. destroyItem pushes each removed view onto mViewCache. instantiateItem takes from
 * that cache before creating a new view, loads the URL at that position through ImageLoader and
 * wires a click that reports the position to the optional Callback.
 */
package com.zalsaro.indin.module.viewphoto;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalsaro.indin.widget.imageloader.ImageLoader;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.LinkedList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    public final Context context;
    public final List<String> imageUrls;
    /**
     * Holds views removed by destroyItem, reused first-in first-out by instantiateItem. Only
     * PhotoViews created by this adapter ever enter it.
     */
    public LinkedList<View> mViewCache;
    public ImagePagerAdapter.Callback callback;
    public ImageView.ScaleType scaleType;

    public ImagePagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        mViewCache = new LinkedList<>();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        mViewCache.add(view);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager never asks instantiateItem for a position in
        // it.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * A null value falls back to FIT_CENTER when a view is created.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, final int position) {

        View view = null;

        if (mViewCache.size() == 0) {
            // Scale type is set only when a view is created, not when one is reused.
            view = new PhotoView(context);
            ((PhotoView) view).setScaleType(scaleType == null ? ImageView.ScaleType.FIT_CENTER : scaleType);
        } else {
            view = mViewCache.removeFirst();
        }
        // The URL doubles as the transition name, so duplicate URLs in the list give their pages
        // equal names.
        view.setTransitionName(imageUrls.get(position));
        ImageView imageView = (ImageView) view;
        ImageLoader.getInstance().load(imageUrls.get(position))
                .with(context)
                .into(imageView);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The listener is replaced on every bind, so a recycled view reports its new position
        // rather than the one it last showed.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(v, position);
                }
            }
        });

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // the match.
        return view == object;
    }

    public interface Callback {
        void onClick(View view, int pos);
    }

}
