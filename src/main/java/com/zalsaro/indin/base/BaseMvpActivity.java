/*
 * Ties a presenter's lifetime to the activity and keeps one status overlay per screen. The
 * presenter is built in onCreate and detached in onDestroy before the base teardown. The overlay
 * holder is created when the layout is set and is null until then, so the three status setters do
 * nothing before setContentView or when no content frame is found. The failed-load and no-data
 * states share one empty-place view, shown and hidden through the same holder calls.
 */
package com.zalsaro.indin.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.widget.loadingview.IStatusView;
import com.zalsaro.indin.widget.loadingview.LoadStatusViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * MVP screen base: the presenter is created and attached before BaseActivity.onCreate runs the
 * setup hooks, so initView/initData can already use it; start() follows once setup is done. A
 * loading / empty-place overlay is laid over the content below the title bar.
 */
public abstract class BaseMvpActivity<P extends IBasePresenter> extends BaseActivity implements IBaseView {
    @Nullable
    private P mPresenter;
    @Nullable
    private LoadStatusViewHolder mHolder;

    public BaseMvpActivity() {
        super();
    }

    @NotNull
    protected abstract P createPresenter();

    @Nullable
    public final P getMPresenter() {
        return this.mPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        P presenter = createPresenter();
        this.mPresenter = presenter;
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
        // start runs after every setup hook and after the activity is on ActivityStack, so
        // anything start triggers finds the views that initView set up.
        presenter.start();
    }

    /**
     * BaseActivity inflates the layout through here; the status overlay is added right after, on
     * top of the content and before initView runs.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        addStatusView();
    }

    private void addStatusView() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        LoadStatusViewHolder holder = new LoadStatusViewHolder(this);
        IStatusView statusView = getCustomLoadStatusView();
        if (statusView != null) {
            holder.setCustomStatusView(statusView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The overlay starts below the title bar, and the float height is cut to whole pixels, so
        // a height of 131.25 px gives a margin of 131.
        params.topMargin = (int) getTitleBarHeight();
        holder.get().setLayoutParams(params);
        // The overlay is added last, so it is drawn above the inflated layout; a second
        // setContentView adds another overlay, and mHolder keeps only the newest.
        content.addView(holder.get());
        this.mHolder = holder;
    }

    @Override
    public void setLoadingView(boolean isShow) {
        LoadStatusViewHolder holder = this.mHolder;
        if (holder == null) {
            return;
        }
        if (isShow) {
            holder.showLoadingView();
        } else {
            holder.hideLoadingView();
        }
    }

    @Override
    public void setLoadFailedView(boolean isShow) {
        LoadStatusViewHolder holder = this.mHolder;
        if (holder == null) {
            return;
        }
        if (isShow) {
            View failedView = holder.showEmptyPlaceView();
            ImageView iv = (ImageView) failedView.findViewById(R.id.iv_empty_icon);
            TextView tv = (TextView) failedView.findViewById(R.id.tv_empty_tips);
            // Either lookup may miss in a custom status view, so each one is set only when found.
            if (iv != null) {
                iv.setImageResource(R.drawable.ic_empty);
            }
            if (tv != null) {
                tv.setText(getString(R.string.tips_load_fail));
            }
        } else {
            holder.hideEmptyPlaceView();
        }
    }

    @Override
    public void setNoDataView(boolean isShow) {
        LoadStatusViewHolder holder = this.mHolder;
        if (holder == null) {
            return;
        }
        if (isShow) {
            // Unlike setLoadFailedView, this does not set the icon or the text.
            holder.showEmptyPlaceView();
        } else {
            holder.hideEmptyPlaceView();
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onDestroy() {
        P presenter = this.mPresenter;
        if (presenter != null) {
            // Detaching before super.onDestroy drops the view reference before the base class
            // removes the activity from ActivityStack.
            presenter.detachView();
        }
        super.onDestroy();
    }
}
