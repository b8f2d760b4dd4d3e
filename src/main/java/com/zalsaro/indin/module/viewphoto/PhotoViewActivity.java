/*
 * Full-screen image pager. A caller starts it through startByScene with a list of image URLs and a
 * start index, which travel as Intent extras, optionally with a shared-element transition.
 * initData reads the extras back, builds an ImagePagerAdapter over the URLs and keeps an "n/total"
 * counter in step with the selected page. A tap on the back area or on an image closes the screen
 * with the reverse transition.
 */
package com.zalsaro.indin.module.viewphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PhotoViewActivity extends BaseActivity {
    @NotNull
    public static final String KEY_URLS = "urls";
    @NotNull
    public static final String KEY_POSITION = "position";
    @NotNull
    public static final PhotoViewActivity.Companion Companion = new PhotoViewActivity.Companion();
    /**
     * Filled from KEY_URLS in initData and never null after that; showPosition reads its size as
     * the total.
     */
    @Nullable
    private ArrayList<String> urls;

    public static void startByScene(@NotNull Activity activity, @NotNull View view, @NotNull List<String> urls, int position) {
        Companion.startByScene(activity, view, urls, position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_image;
    }

    @Override
    public void initView() {
        super.initView();
        // supportFinishAfterTransition plays the shared-element transition in reverse when
        // startByScene started the screen with one, and finishes normally otherwise.
        findViewById(R.id.yh_user_photo_detail_back_ly).setOnClickListener(view -> supportFinishAfterTransition());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing extra falls back to an empty list, so the adapter and the counter see zero
        // pages instead of null.
        urls = getIntent().getStringArrayListExtra(KEY_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, urls);
        // Tapping an image also closes the screen, the same way the back area does.
        adapter.setCallback((view, pos) -> supportFinishAfterTransition());
        ViewPager viewPager = (ViewPager) findViewById(R.id.yh_user_photo_detail_viewpager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                showPosition(pos);
            }
        });
        // No smooth scroll, so the start page opens directly.
        viewPager.setCurrentItem(position, false);
        // For a start index of 0 the page does not change, so no onPageSelected arrives; this call
        // sets the counter in that case. It reads getCurrentItem so the counter shows the page the
        // ViewPager settled on.
        showPosition(viewPager.getCurrentItem());
    }

    /**
     * Shows the 1-based page over the URL count: position 2 of 5 URLs shows "3/5".
     */
    private void showPosition(int position) {
        ((TextView) findViewById(R.id.yh_user_photo_detail_top_tx)).setText((position + 1) + "/" + urls.size());
    }

    /**
     * Holds the launch logic behind the static startByScene; its private constructor leaves the
     * Companion field as the only instance.
     */
    public static final class Companion {

        public final void startByScene(@NotNull Activity activity, @NotNull View view, @NotNull List<String> urls, int position) {
            Intent intent = new Intent(activity, PhotoViewActivity.class);
            // putStringArrayListExtra needs an ArrayList, so any List is copied into one.
            intent.putStringArrayListExtra(KEY_URLS, new ArrayList<>(urls));
            intent.putExtra(KEY_POSITION, position);
            // The URL at the start index doubles as the transition name, so the shared view has to
            // carry the same name for the animation to pair up. An index outside the list (for
            // example 5 with 3 URLs) or a null URL gives no name, and the screen opens without a
            // transition.
            String transitionName = position >= 0 && position < urls.size() ? urls.get(position) : null;
            if (transitionName == null) {
                activity.startActivity(intent);
                return;
            }
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, transitionName);
            activity.startActivity(intent, options.toBundle());
        }

        private Companion() {
        }
    }
}
