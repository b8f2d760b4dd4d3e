/*
 * Shows either the fans list or the following list of a user chosen through intent extras.
 * initData reads the page type and user id and asks the presenter for the first page. The
 * presenter answers through showFansOrFollowList, showMoreData, showEmptyView or notifyItem.
 * Pull-to-refresh reloads through the presenter, and paging runs on the adapter's load-more, gated
 * by the has_next flag of the last page kept in mData. The follow button changes follow state for
 * one row.
 */
package com.zalsaro.indin.module.attention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.datamodel.entity.FollowBean;
import com.zalsaro.indin.datamodel.entity.FollowStatusBean;
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity;
import com.zalsaro.indin.widget.DLCommonTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyAttentionActivity extends BaseMvpActivity<MyAttentionContract.Presenter> implements MyAttentionContract.View {
    @NotNull
    public static final String KEY_PAGE_TYPE = "page_type";
    @NotNull
    public static final String KEY_USER_ID = "user_id";
    /**
     * Only 0 selects the fans title; any other value, including the -1 used when the extra is
     * missing, gets the follow title.
     */
    public static final int TYPE_FANS = 0;
    @NotNull
    public static final MyAttentionActivity.Companion Companion = new MyAttentionActivity.Companion();
    /**
     * Created in initView and dereferenced in setListener and in every show method, so initView
     * must run before them.
     */
    private MyAttentionAdapter mAdapter;
    @Nullable
    private FollowBean mData;
    /**
     * Stays -1 until initData reads the extra, so a setTitle call before that shows the follow
     * title.
     */
    private int pageType = -1;

    @NotNull
    @Override
    public MyAttentionContract.Presenter createPresenter() {
        return new MyAttentionPresenter();
    }

    @Override
    protected int getLayoutId() {
        // The layout must provide rv_pic, refresh_layout and toolbar, which the methods below look
        // up by id.
        return R.layout.activity_album;
    }

    @Override
    public void initView() {
        super.initView();
        mAdapter = new MyAttentionAdapter(R.layout.item_attention);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_pic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Paging belongs to the adapter's own load-more, so the refresh layout's load-more is
        // switched off next and that layout only handles pull-to-refresh.
        mAdapter.bindToRecyclerView(recyclerView);
        ((SmartRefreshLayout) findViewById(R.id.refresh_layout)).setEnableLoadMore(false);
    }

    @Override
    public void setListener() {
        ((DLCommonTitle) findViewById(R.id.toolbar)).setNavigationOnClickListener(view -> finish());
        ((SmartRefreshLayout) findViewById(R.id.refresh_layout)).setOnRefreshListener(refreshLayout -> {
            MyAttentionContract.Presenter presenter = getMPresenter();
            if (presenter != null) {
                presenter.refresh();
            }
        });
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_pic);
        // After a 100 ms delay the next page is requested only when the last page said has_next;
        // otherwise, or with no page yet, loadMoreEnd(true) ends load-more so no further requests
        // fire.
        mAdapter.setOnLoadMoreListener(() -> recyclerView.postDelayed(() -> {
            if (mData != null && mData.isHas_next()) {
                MyAttentionContract.Presenter presenter = getMPresenter();
                if (presenter != null) {
                    presenter.loadMore();
                }
                return;
            }
            mAdapter.loadMoreEnd(true);
        }, 100L), recyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FollowBean.PersonsBean bean = mAdapter.getData().get(position);
            PersonalCenterActivity.Companion.start(MyAttentionActivity.this, bean.getUser_id(), "", false);
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            FollowBean.PersonsBean bean = mAdapter.getData().get(position);
            MyAttentionContract.Presenter presenter = getMPresenter();
            // Only taps on the follow button act, since the adapter registers no other child
            // click; a detached presenter drops the tap.
            if (presenter == null || view.getId() != R.id.tv_follow) {
                return;
            }
            // Bit 0 of follow_status is what the adapter shows as followed: status 1 or 3 makes
            // this tap unfollow, and status 0 or 2 makes it follow.
            if ((bean.getFollow_status() & 1) != 0) {
                presenter.unfollow(position, bean.getUser_id());
            } else {
                presenter.follow(position, bean.getUser_id());
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both extras default to -1 when absent and reach the presenter unchanged.
        pageType = getIntent().getIntExtra(KEY_PAGE_TYPE, -1);
        long userId = getIntent().getLongExtra(KEY_USER_ID, -1L);
        MyAttentionContract.Presenter presenter = getMPresenter();
        if (presenter != null) {
            presenter.getFansOrFollow(userId, pageType);
        }
    }

    @Override
    public void setTitle() {
        ((DLCommonTitle) findViewById(R.id.toolbar)).setToolTitle(getString(pageType == TYPE_FANS ? R.string.attention_title_fans : R.string.attention_title_follow));
    }

    @Override
    public void showFansOrFollowList(@NotNull FollowBean data) {
        // A non-empty result clears any no-data view left from an earlier empty reply.
        setNoDataView(false);
        mData = data;
        // The first page replaces every row, so a refresh discards rows gathered by earlier
        // paging.
        mAdapter.refresh(data.getPersons());
        ((SmartRefreshLayout) findViewById(R.id.refresh_layout)).finishRefresh();
        // Runs after the new rows are set so the adapter can judge whether they fill the screen
        // and turn load-more off if they do not.
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void showMoreData(@NotNull FollowBean data) {
        // Overwriting mData makes the next load-more read this page's has_next.
        mData = data;
        mAdapter.addData(data.getPersons());
        // Returns the footer to idle so the next scroll to the end can trigger load-more again.
        mAdapter.loadMoreComplete();
    }

    @Override
    public void showEmptyView() {
        ((SmartRefreshLayout) findViewById(R.id.refresh_layout)).finishRefresh();
        setNoDataView(true);
    }

    @Override
    public void notifyItem(int position, @NotNull FollowStatusBean data) {
        // position must still point at the row the follow request was made for, because a refresh
        // in between would leave a different person at that index. Only the status field changes,
        // and only that row is rebound.
        mAdapter.getData().get(position).setFollow_status(data.getFollow_status());
        mAdapter.notifyItemChanged(position);
    }

    public static final class Companion {

        /**
         * pageType TYPE_FANS opens the fans list; any other value opens the follow list.
         */
        public final void start(@NotNull Context context, int pageType, long userId) {
            Intent intent = new Intent(context, MyAttentionActivity.class);
            intent.putExtra(KEY_PAGE_TYPE, pageType);
            intent.putExtra(KEY_USER_ID, userId);
            context.startActivity(intent);
        }

        private Companion() {
        }
    }
}
