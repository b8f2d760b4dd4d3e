/*
 * Extends ListView with a pull-to-refresh header and a load-more footer. The header is inflated,
 * measured and hidden above the list with negative top padding. onTouchEvent tracks a downward
 * drag from the top, moving headState through DONE, PULL, RELEASE and REFRESHING and sliding the
 * header in at a third of the finger travel; letting go in RELEASE calls OnRefreshListener.
 * onScroll records positions that onScrollStateChanged uses to detect the last row coming to rest,
 * then either calls OnLoadMoreListener (auto mode) or shows the tap footer. Callers end each cycle
 * with finishRefresh and refreshFooterMode.
 */
package com.cysaro.plugin.body.ui.livehot;

import app.media.util.DebugLog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysaro.plugin.R;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    public static final String DATE_FORMAT_FULL = "yyyy年MM月dd日 HH:mm:ss";
    public static final String DATE_FORMAT_SHORT = "yyyy年MM月dd日 HH:mm";

    public static final int HEAD_STATE_RELEASE = 0;
    public static final int HEAD_STATE_PULL = 1;
    public static final int HEAD_STATE_REFRESHING = 2;
    public static final int HEAD_STATE_DONE = 3;
    public static final int HEAD_STATE_DISABLED = 4;
    /**
     * Footer states. FOOTER_STATE_AUTO and FOOTER_STATE_AUTO_IDLE share the value 3, so
     * updateFooter's AUTO_IDLE case also handles the state set for auto mode.
     */
    public static final int FOOTER_STATE_CLICK = 2;
    public static final int FOOTER_STATE_LOADING = 1;
    public static final int FOOTER_STATE_AUTO_IDLE = 3;

    public static final int FOOTER_STATE_AUTO = 3;


    /**
     * Y of the touch where the current pull began; every pull distance below is measured from it.
     */
    public int touchStartY;
    /**
     * Scroll positions recorded by onScroll and read by onScrollStateChanged and onTouchEvent.
     */
    public int firstVisiblePos;
    public int lastVisiblePos;
    public int footerTriggerPos;

    /**
     * isPulling spans from a touch that starts with the header row at the top to its up or cancel;
     * needFlipBack is set on entering RELEASE so that falling back to PULL turns the arrow back.
     */
    public boolean isPulling;
    public boolean scrollingDown;
    public boolean needFlipBack;

    public LayoutInflater inflater;

    public LinearLayout headView;
    public TextView headTipsView;
    public TextView footerTextView;
    public ImageView headArrow;

    public View footerView;

    public ProgressBar headProgress;
    public ProgressBar footerProgress;

    public RotateAnimation rotateForward, rotateReverse;
    /**
     * Measured header size; headHeight is both the padding that hides the header and the pull
     * distance, after dividing by three, needed to reach RELEASE.
     */
    public int headWidth;
    public int headHeight;
    public int headState;
    public int footerState;

    public boolean hasData = false;
    public boolean canLoadMore = false;
    public boolean canRefresh = false;

    /**
     * 自动加载
     */
    public boolean autoLoadMore = true;

    /**
     * 刷新完毕后，是否移动到列表首项，默认为false
     */
    public boolean moveToFirstItemAfterRefresh = false;

    /**
     * 文字的颜色
     */
    public int refreshTextColor;

    public OnLoadMoreListener onLoadMoreListener;
    public OnRefreshListener onRefreshListener;

    /**
     * Caller-supplied scroll hooks. onScroll forwards to userScrollListener and onScrollCallback,
     * onScrollStateChanged only to onScrollStateCallback, each before this view's own handling.
     */
    public OnScrollCallback onScrollCallback;
    public OnScrollStateCallback onScrollStateCallback;
    public OnScrollListener userScrollListener;

    public interface OnScrollCallback {
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount);
    }

    public interface OnScrollStateCallback {
        public void onScrollStateChanged(AbsListView view,
                                         int scrollState);
    }

    public void setOnMyScroll(OnScrollCallback callback) {
        this.onScrollCallback = callback;
    }

    public void setOnMyScrollListener(OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    public void setOnMyScrollStateChanged(OnScrollStateCallback callback) {
        this.onScrollStateCallback = callback;
    }

    public OnScrollCallback getOnMyScroll() {
        return this.onScrollCallback;
    }

    public OnScrollStateCallback getOnMyScrollStateChanged() {
        return this.onScrollStateCallback;
    }

    /**
     * 下拉刷新回调
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * 加载更多回调
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * 初始化构造方法
     */
    public RefreshListView(Context context) {
        super(context);
        initAttrs(context, null);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor reads refreshTextColor from attributes, defaulting to black. It must
        // run before init because addHeader copies the
        // color to the header text.
        initAttrs(context, attrs);
        init(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RefreshLayout, 0, 0);

        this.refreshTextColor = ta.getColor(R.styleable.RefreshLayout_refreshTextColor, Color.BLACK);
        ta.recycle();
    }

    private void init(Context context) {
        this.inflater = LayoutInflater.from(context);
        addHeader();
        // Registering itself as the scroll listener is what feeds onScroll and
        // onScrollStateChanged; a later setOnScrollListener call would replace it and stop footer
        // loading.
        this.setOnScrollListener(this);
        initAnimations(0);
    }

    /**
     * A duration of 0 or less falls back to 250 ms; init passes 0, so both rotations last 250 ms.
     */
    private void initAnimations(int duration) {
        int i = duration;
        if (i <= 0) {
            i = 250;
        }
        LinearInterpolator interpolator = new LinearInterpolator();
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 centers the pivot on the arrow;
        // fill-after holds the end angle until the other rotation or clearAnimation.
        this.rotateForward = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
        this.rotateForward.setInterpolator(interpolator);
        this.rotateForward.setDuration(i);
        this.rotateForward.setFillAfter(true);
        this.rotateReverse = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        this.rotateReverse.setInterpolator(interpolator);
        this.rotateReverse.setDuration(i);
        this.rotateReverse.setFillAfter(true);
    }

    /**
     * Turning load-more on adds the footer once; turning it off leaves the footer in place for
     * onScrollStateChanged to remove at the next scroll state change.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        if (this.canLoadMore) {
            if (this.getFooterViewsCount() == 0) {
                addFooter();
            }
        }
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setData(boolean hasData) {
        this.hasData = hasData;
    }

    /**
     * @param autoLoadMore 是否自动加载更多 (当滚动到列表底端时自动加载更多)
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setMoveToFirstItemAfterRefresh(boolean b) {
        this.moveToFirstItemAfterRefresh = b;
    }

    /**
     * A null listener changes nothing; a non-null one also enables load-more and adds the footer
     * if none exists.
     */
    public void setOnLoadListener(OnLoadMoreListener onLoadMoreListener) {
        if (onLoadMoreListener != null) {
            this.onLoadMoreListener = onLoadMoreListener;
            this.canLoadMore = true;
            if (this.canLoadMore) {
                if (this.getFooterViewsCount() == 0) {
                    addFooter();
                }
            }
        }
    }

    /**
     * A non-null listener enables pull-to-refresh; null is ignored, so this never disables it.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        if (onRefreshListener != null) {
            this.onRefreshListener = onRefreshListener;
            this.canRefresh = true;
        }
    }

    public boolean canLoadMore() {
        return this.canLoadMore;
    }

    public boolean hasData() {
        return this.hasData;
    }

    public boolean canRefresh() {
        return this.canRefresh;
    }

    public boolean isMoveToFirstItemAfterRefresh() {
        return this.moveToFirstItemAfterRefresh;
    }

    public boolean isAutoLoadMore() {
        return this.autoLoadMore;
    }

    /**
     * Builds the footer, wires its tap, and sets the starting footerState from autoLoadMore as it
     * stands when the footer is added.
     */
    private void addFooter() {
        this.footerView = this.inflater.inflate(R.layout.listfooter_more, null);
        this.footerView.setVisibility(View.VISIBLE);
        this.footerProgress = ((ProgressBar) this.footerView.findViewById(R.id.pull_to_refresh_progress));
        this.footerTextView = ((TextView) this.footerView.findViewById(R.id.tv_load_more));
        this.footerTextView.setTextColor(refreshTextColor);

        this.footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is ignored while a load is already LOADING (1) and, with refresh
                // enabled, while the header is REFRESHING (2); otherwise it enters LOADING and
                // calls the listener.
                if (RefreshListView.this.canLoadMore) {
                    if (RefreshListView.this.canRefresh) {
                        if (footerState == 1
                                || headState == 2) {
                            return;
                        }
                    } else {
                        if (RefreshListView.this.footerState == 1) {
                            return;
                        }
                    }
                    footerState = FOOTER_STATE_LOADING;
                    loadMore();
                }
            }
        });
        addFooterView(this.footerView);
        if (this.autoLoadMore) {
            footerState = FOOTER_STATE_AUTO;
        } else {
            footerState = FOOTER_STATE_CLICK;
        }
    }

    /**
     * 刷新footer视图
     */
    public void refreshFooterMode() {
        if (this.autoLoadMore) {
            footerState = FOOTER_STATE_AUTO;
        } else {
            footerState = FOOTER_STATE_CLICK;
        }
        updateFooter();
    }

    /**
     * Measures the header while detached so its height is known, then hides it with a top padding
     * of minus that height. It is added as a non-selectable header, so it sits at list position 0.
     */
    private void addHeader() {
        this.headView = ((LinearLayout) this.inflater.inflate(R.layout.listhead, null));

        this.headArrow = ((ImageView) this.headView.findViewById(R.id.head_arrowImageView));
        this.headArrow.setMinimumWidth(70);
        this.headArrow.setMinimumHeight(50);

        this.headProgress = ((ProgressBar) this.headView.findViewById(R.id.head_progressBar));

        this.headTipsView = ((TextView) this.headView.findViewById(R.id.head_tipsTextView));
        headTipsView.setTextColor(refreshTextColor);

        measureView(this.headView);
        this.headHeight = this.headView.getMeasuredHeight();
        this.headWidth = this.headView.getMeasuredWidth();

        this.headView.setPadding(0, -1 * this.headHeight, 0, 0);
        this.headView.invalidate();

        DebugLog.verbose("size", "width:" + this.headWidth + " height:" + this.headHeight);

        addHeaderView(this.headView, null, false);
        headState = HEAD_STATE_DONE;
    }

    public void setAdapter(BaseAdapter baseAdapter) {
        super.setAdapter(baseAdapter);
    }

    /**
     * 处理FooterView
     */
    private void updateFooter() {
        // Nothing changes with load-more off; LOADING shows text with progress, while CLICK and
        // the shared value 3 show text only and make the footer visible again.
        if (this.canLoadMore) {
            switch (this.footerState) {
                case FOOTER_STATE_LOADING:
                    this.footerTextView.setVisibility(View.VISIBLE);
                    this.footerProgress.setVisibility(View.VISIBLE);
                    break;
                case FOOTER_STATE_CLICK:
                    if (this.hasData) {
                        this.footerTextView.setVisibility(View.VISIBLE);
                        this.footerProgress.setVisibility(View.GONE);
                        this.footerView.setVisibility(View.VISIBLE);
                    } else {
                        this.footerTextView.setVisibility(View.VISIBLE);
                        this.footerProgress.setVisibility(View.GONE);
                        this.footerView.setVisibility(View.VISIBLE);
                    }
                    break;
                case FOOTER_STATE_AUTO_IDLE:
                    if (this.hasData) {
                        this.footerTextView.setVisibility(View.VISIBLE);
                        this.footerProgress.setVisibility(View.GONE);
                        this.footerView.setVisibility(View.VISIBLE);
                    } else {
                        this.footerTextView.setVisibility(View.VISIBLE);
                        this.footerProgress.setVisibility(View.GONE);
                        this.footerView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Does nothing without a listener; otherwise it shows text and progress, then calls
     * onLoadMore.
     */
    private void loadMore() {
        if (this.onLoadMoreListener != null) {
            this.footerTextView.setVisibility(View.VISIBLE);
            this.footerProgress.setVisibility(View.VISIBLE);
            this.onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Applies the visuals for headState. Only DONE and REFRESHING set the padding, because during
     * a drag onTouchEvent sets it from the finger distance.
     */
    private void updateHeader() {
        switch (this.headState) {
            case HEAD_STATE_DONE:
                this.headView.setPadding(0, -1 * this.headHeight, 0, 0);
                this.headProgress.setVisibility(View.GONE);
                this.headArrow.clearAnimation();
                break;
            case HEAD_STATE_PULL:
                this.headProgress.setVisibility(View.GONE);
                this.headTipsView.setVisibility(View.VISIBLE);

                this.headArrow.clearAnimation();
                this.headArrow.setVisibility(View.VISIBLE);
                // Set only when the pull entered RELEASE, so the arrow turns back from -180 to 0
                // on returning from RELEASE, not on the first PULL.
                if (this.needFlipBack) {
                    this.needFlipBack = false;
                    this.headArrow.clearAnimation();
                    this.headArrow.startAnimation(this.rotateReverse);
                }
                break;
            case HEAD_STATE_RELEASE:
                this.headArrow.setVisibility(View.VISIBLE);
                this.headProgress.setVisibility(View.GONE);
                this.headTipsView.setVisibility(View.VISIBLE);
                this.headArrow.clearAnimation();

                // The arrow flips from 0 to -180 degrees and stays turned while the finger remains
                // past the threshold.
                this.headArrow.startAnimation(this.rotateForward);
                break;
            case HEAD_STATE_REFRESHING:
                this.headView.setPadding(0, 0, 0, 0);
                this.headProgress.setVisibility(View.VISIBLE);
                this.headArrow.clearAnimation();
                this.headArrow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same visuals as updateHeader's REFRESHING case, but headState is left alone, so callers set
     * it themselves as startRefresh does.
     */
    public void showHeadRefreshing() {
        this.headView.setPadding(0, 0, 0, 0);
        this.headProgress.setVisibility(View.VISIBLE);
        this.headArrow.clearAnimation();
        this.headArrow.setVisibility(View.GONE);
    }

    private void callRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /**
     * 加载完毕后，隐藏加载动画
     */
    public void finishRefresh() {
        // Position 0 is the header row, so this returns the list to its top before the header
        // collapses.
        if (this.moveToFirstItemAfterRefresh) {
            this.setSelection(0);
        }
        headState = HEAD_STATE_DONE;
        updateHeader();
    }

    /**
     * Refresh started from code. The REFRESHING state makes onTouchEvent ignore pulls and, while
     * refresh is enabled, holds off load-more until finishRefresh.
     */
    public void startRefresh() {
        headState = HEAD_STATE_REFRESHING;
        showHeadRefreshing();
        callRefresh();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (this.userScrollListener != null) {
            this.userScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if (this.onScrollCallback != null) {
            this.onScrollCallback.onScroll(absListView, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
        // Both derived values subtract 2, so they are equal exactly when firstVisibleItem +
        // visibleItemCount equals totalItemCount, that is, the last row is on screen: with 22
        // rows, first 10 and 12 visible, both are 20.
        firstVisiblePos = firstVisibleItem;
        lastVisiblePos = ((firstVisibleItem + visibleItemCount) - FOOTER_STATE_CLICK);
        footerTriggerPos = (totalItemCount - FOOTER_STATE_CLICK);


        // True only when the rows do not all fit on screen.
        if (totalItemCount > visibleItemCount) {
            scrollingDown = true;
        } else {
            scrollingDown = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (this.onScrollStateCallback != null) {
            this.onScrollStateCallback.onScrollStateChanged(absListView, scrollState);
        }
        // Fires only when the last row was on screen at the latest onScroll, scrolling has
        // stopped, and no load is running.
        if (this.canLoadMore) {
            //当滑动到最底端部后手指停止滑动转改状态
            if ((this.lastVisiblePos == this.footerTriggerPos) &&
                    (scrollState == SCROLL_STATE_IDLE) && (this.footerState != FOOTER_STATE_LOADING)) {
                if (this.autoLoadMore) {
                    if (this.canRefresh) {
                        // With refresh enabled, a running refresh suppresses auto load-more;
                        // footerState is left unchanged, so the next idle at the bottom tries
                        // again.
                        if (this.headState == HEAD_STATE_REFRESHING) {
                            return;
                        }
                    }
                    // LOADING blocks the footer tap, this trigger and onTouchEvent's pull handling
                    // until refreshFooterMode resets it.
                    this.footerState = FOOTER_STATE_LOADING;
                    this.loadMore();
                    this.updateFooter();
                } else {
                    this.footerState = FOOTER_STATE_CLICK;
                    this.updateFooter();
                }
            }
        } else {
            // With load-more off, the footer is hidden and removed; setting it GONE keeps this
            // branch from repeating on later scroll state changes.
            if ((this.footerView != null)
                    && (this.footerView.getVisibility() == View.VISIBLE)) {
                this.footerView.setVisibility(View.GONE);
                this.removeFooterView(this.footerView);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pull handling runs only with refresh enabled and no load in progress; every path still
        // passes the event to ListView, so normal scrolling keeps working.
        if (this.canRefresh) {
            if ((!this.canLoadMore) || (this.footerState != FOOTER_STATE_LOADING)) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A pull starts only with the header row (position 0) at the top; if the
                        // touch begins lower, MOVE starts it once the list reaches the top.
                        if ((this.firstVisiblePos == 0) && (!this.isPulling)) {
                            this.isPulling = true;
                            this.touchStartY = ((int) event.getY());
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int i = (int) event.getY();
                        if ((!this.isPulling) && (this.firstVisiblePos == 0)) {
                            this.isPulling = true;
                            this.touchStartY = i;
                        }
                        // While refreshing or disabled, or when no pull has started, moves only
                        // scroll the list.
                        if ((this.headState == HEAD_STATE_REFRESHING) || (!this.isPulling)
                                || (this.headState == HEAD_STATE_DISABLED)) {
                            break;
                        }

                        // The order of these checks lets one move go from RELEASE to PULL or DONE
                        // and from PULL to RELEASE or DONE. setSelection(0) keeps the list pinned
                        // at the top during the drag.
                        if (this.headState == HEAD_STATE_RELEASE) {
                            this.setSelection(0);
                            if (((i - this.touchStartY) / 3 < headHeight)
                                    && (i - this.touchStartY > 0)) {
                                this.headState = HEAD_STATE_PULL;
                                this.updateHeader();
                            } else if (i - this.touchStartY <= 0) {
                                this.headState = HEAD_STATE_DONE;
                                this.updateHeader();
                            }
                        }

                        if (this.headState == HEAD_STATE_PULL) {
                            this.setSelection(0);
                            // The finger must travel three header heights to arm the refresh: with
                            // headHeight 150, dy 450 gives 150 and enters RELEASE, while dy 300
                            // gives 100 and stays in PULL.
                            if ((i - this.touchStartY) / 3 >= this.headHeight) {
                                this.headState = HEAD_STATE_RELEASE;
                                this.needFlipBack = true;
                                this.updateHeader();
                            } else if (i - this.touchStartY <= 0) {
                                this.headState = HEAD_STATE_DONE;
                                this.updateHeader();
                            }
                        }

                        if ((this.headState == HEAD_STATE_DONE)
                                && (i - this.touchStartY > 0)) {
                            this.headState = HEAD_STATE_PULL;
                            this.updateHeader();
                        }

                        // The header slides in at a third of the finger travel: dy 300 with
                        // headHeight 150 gives a top padding of -150 + 100 = -50. In RELEASE the
                        // padding grows past 0 and stretches the header.
                        if (this.headState == HEAD_STATE_PULL) {
                            this.headView.setPadding(0, -1 * this.headHeight
                                    + (i - this.touchStartY)
                                    / 3, 0, 0);
                        }

                        if (this.headState == HEAD_STATE_RELEASE) {
                            this.headView.setPadding(0, (i - this.touchStartY)
                                    / 3 - this.headHeight, 0, 0);
                        }

                        return super.onTouchEvent(event);

                    case MotionEvent.ACTION_UP:
                        // Letting go in PULL collapses the header without refreshing; letting go
                        // in RELEASE shows the spinner and calls the refresh listener.
                        if ((this.headState != HEAD_STATE_REFRESHING) && (this.headState != HEAD_STATE_DISABLED)) {
                            if (this.headState == HEAD_STATE_PULL) {
                                this.headState = HEAD_STATE_DONE;
                                this.updateHeader();
                            }

                            if (this.headState == HEAD_STATE_RELEASE) {
                                this.headState = HEAD_STATE_REFRESHING;
                                this.updateHeader();
                                callRefresh();
                            }
                        }
                        this.isPulling = false;
                        this.needFlipBack = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture never refreshes; any partial pull is collapsed and
                        // the flags are cleared.
                        if ((this.headState == HEAD_STATE_PULL) || (this.headState == HEAD_STATE_RELEASE)) {
                            this.headState = HEAD_STATE_DONE;
                            this.updateHeader();
                        }
                        this.isPulling = false;
                        this.needFlipBack = false;
                        break;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Measures a detached view so addHeader can read its size before layout. Missing params
     * default to match-parent width and wrap-content height. A fixed positive height is measured
     * exactly; otherwise the height uses mode 0 (UNSPECIFIED), so the content chooses it.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int height = layoutParams.height;
        if (height > 0) {
            view.measure(widthSpec,
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            return;
        }
        view.measure(widthSpec,
                MeasureSpec.makeMeasureSpec(0, 0));
    }
}
