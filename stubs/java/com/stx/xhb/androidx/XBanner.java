// Stand-in for XBanner (com.stx.xhb.androidx.XBanner): an auto-turning ViewPager banner, not served by the registry.
package com.stx.xhb.androidx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    private static final long AUTO_PLAY_INTERVAL = 5000L;

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAutoPlayRunnable = this::turnPage;
    private final PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getContext()).inflate(mLayoutResId, container, false);
            if (mItemLoader != null) {
                mItemLoader.loadBanner(XBanner.this, mData.get(position), view, position);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    private List<?> mData = new ArrayList<>();
    private int mLayoutResId;
    private XBannerAdapter mItemLoader;

    public XBanner(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only FrameLayout; unlike the library, this stub reads none of XBanner's
     * own XML attributes such as autoplay timing or indicator points.
     */
    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(mPagerAdapter);
    }

    public void setBannerData(int layoutResId, List<?> models) {
        mLayoutResId = layoutResId;
        mData = models != null ? models : new ArrayList<>();
        mPagerAdapter.notifyDataSetChanged();
        startAutoPlay();
    }

    public void loadImage(XBannerAdapter itemLoader) {
        mItemLoader = itemLoader;
        mPagerAdapter.notifyDataSetChanged();
    }

    private void startAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayRunnable);
        if (mData.size() > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mAutoPlayRunnable, AUTO_PLAY_INTERVAL);
        }
    }

    private void turnPage() {
        if (mData.size() > 1) {
            // Unlike the library's seamless loop, the stub wraps from the last page back to page 0
            // with a plain setCurrentItem call.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size());
        }
        startAutoPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mAutoPlayRunnable);
        super.onDetachedFromWindow();
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }
}
