/*
 * Builds a loading view and an empty-place view lazily, once each, inside one FrameLayout that get
 * returns for the caller to place. Each show call makes its own child visible and hides the other,
 * so at most one of them is on screen. Hide calls hide their own child and then recompute the
 * container's visibility from both children. A custom IStatusView supplies the layouts; otherwise
 * a centred ProgressBar and R.layout.empty_layout are used.
 */
package com.zalsaro.indin.widget.loadingview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalsaro.indin.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One overlay container for the loading view and the empty-place (no data / load failed) view.
 * The container is gone while neither is shown, so the content under it gets the touches.
 */
public final class LoadStatusViewHolder {
    @NotNull
    private final Context mContext;
    @NotNull
    private final FrameLayout mRootView;
    @Nullable
    private IStatusView mCustomStatusView;
    @Nullable
    private View mLoadingView;
    @Nullable
    private View mEmptyPlaceView;

    public LoadStatusViewHolder(@NotNull Context context) {
        this.mContext = context;
        this.mRootView = new FrameLayout(context);
        // Starts gone, so the container takes no touches until the first show call.
        this.mRootView.setVisibility(View.GONE);
    }

    /**
     * Must be set before the first show call; views already built are kept.
     */
    public final void setCustomStatusView(@NotNull IStatusView statusView) {
        this.mCustomStatusView = statusView;
    }

    @NotNull
    public final View get() {
        return this.mRootView;
    }

    @NotNull
    public final View showLoadingView() {
        View loadingView = this.mLoadingView;
        if (loadingView == null) {
            IStatusView statusView = this.mCustomStatusView;
            if (statusView != null) {
                // Inflating against the root with attachToRoot false gives the view the layout's
                // own params without adding it; addView below adds it once.
                loadingView = LayoutInflater.from(this.mContext).inflate(statusView.getLoadingLayout(), this.mRootView, false);
            } else {
                ProgressBar progressBar = new ProgressBar(this.mContext);
                progressBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                loadingView = progressBar;
            }
            // Added only here; later calls reuse the cached mLoadingView and only toggle its
            // visibility.
            this.mRootView.addView(loadingView);
            this.mLoadingView = loadingView;
        }
        // Hiding the other child keeps one state on screen; e.g. a reload after a failed load
        // switches from the empty view back to the spinner.
        if (this.mEmptyPlaceView != null) {
            this.mEmptyPlaceView.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.VISIBLE);
        this.mRootView.setVisibility(View.VISIBLE);
        return loadingView;
    }

    public final void hideLoadingView() {
        if (this.mLoadingView != null) {
            this.mLoadingView.setVisibility(View.GONE);
        }
        updateRootVisibility();
    }

    /**
     * The view holds R.id.iv_empty_icon and R.id.tv_empty_tips; callers fill them in for the
     * no-data or load-failed case.
     */
    @NotNull
    public final View showEmptyPlaceView() {
        View emptyView = this.mEmptyPlaceView;
        if (emptyView == null) {
            IStatusView statusView = this.mCustomStatusView;
            // A custom status view supplies its load-failed layout, so that one view also serves
            // the no-data case.
            int layoutId = statusView != null ? statusView.getLoadFailedLayout() : R.layout.empty_layout;
            emptyView = LayoutInflater.from(this.mContext).inflate(layoutId, this.mRootView, false);
            // Full width, wrap height and centred in the container, whatever params the layout
            // itself declares.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            this.mRootView.addView(emptyView, params);
            this.mEmptyPlaceView = emptyView;
        }
        if (this.mLoadingView != null) {
            this.mLoadingView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.VISIBLE);
        this.mRootView.setVisibility(View.VISIBLE);
        return emptyView;
    }

    public final void hideEmptyPlaceView() {
        if (this.mEmptyPlaceView != null) {
            this.mEmptyPlaceView.setVisibility(View.GONE);
        }
        updateRootVisibility();
    }

    private void updateRootVisibility() {
        // Checks both children, so hiding the loading view while the empty view shows keeps the
        // container visible; with neither shown it goes GONE again.
        boolean loadingShown = this.mLoadingView != null && this.mLoadingView.getVisibility() == View.VISIBLE;
        boolean emptyShown = this.mEmptyPlaceView != null && this.mEmptyPlaceView.getVisibility() == View.VISIBLE;
        this.mRootView.setVisibility(loadingShown || emptyShown ? View.VISIBLE : View.GONE);
    }
}
