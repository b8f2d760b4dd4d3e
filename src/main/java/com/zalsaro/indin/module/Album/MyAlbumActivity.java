/*
 * Shows one user's pictures in a three-column grid, for the user id passed in the launching
 * Intent. initData reads that id and asks the presenter for the first page. The presenter answers
 * through showListView, showEmptyView or showMoreData. mData keeps the latest page so the
 * load-more callback can tell whether another page exists. Pull-to-refresh and publish-status
 * events both go back to presenter.refresh, and only the signed-in user's own album gets a publish
 * button in the title bar.
 */
package com.zalsaro.indin.module.Album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camshowlite.ind.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.PicsBean;
import com.zalsaro.indin.module.moments.publish.PublishMomentActivity;
import com.zalsaro.indin.module.moments.publish.PublishMomentActivity.Companion.Type;
import com.zalsaro.indin.module.viewphoto.PhotoViewActivity;
import com.zalsaro.indin.utils.DensityUtil;
import com.zalsaro.indin.widget.DLCommonTitle;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyAlbumActivity extends com.zalsaro.indin.base.BaseMvpActivity<com.zalsaro.indin.module.Album.MyAlbumContract.Presenter> implements com.zalsaro.indin.module.Album.MyAlbumContract.View {
    private com.zalsaro.indin.module.Album.MyAdapter mAdapter;
    /**
     * Latest page from the presenter, replaced by both showListView and showMoreData. While it is
     * null, before any page arrives, a load-more request just ends paging.
     */
    private com.zalsaro.indin.datamodel.entity.PicsBean mData;
    /**
     * -1 marks "no id given". initData then sends no request, so the grid stays empty.
     */
    private long userId = -1L;
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_USER_ID = "user_id";
    @org.jetbrains.annotations.NotNull()
    public static final com.zalsaro.indin.module.Album.MyAlbumActivity.Companion Companion = new Companion();
    
    @java.lang.Override()
    public void initData(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Reads the same key that Companion.start writes.
        userId = getIntent().getLongExtra(KEY_USER_ID, -1L);
        if (userId != -1L) {
            MyAlbumContract.Presenter presenter = getMPresenter();
            if (presenter != null) {
                presenter.getVideoAndPicList(userId);
            }
        }
    }
    
    @java.lang.Override()
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false, 0.2F)
                .titleBar(R.id.a5_).navigationBarEnable(false).init();
    }
    
    @java.lang.Override()
    protected boolean isImmersionBarEnabled() {
        return true;
    }
    
    @java.lang.Override()
    protected int getLayoutId() {
        return com.zalsaro.indin.R.layout.activity_album;
    }
    
    @java.lang.Override()
    public void initView() {
        super.initView();
        mAdapter = new MyAdapter(com.zalsaro.indin.R.layout.item_album);
        RecyclerView rvPic = (RecyclerView) findViewById(com.zalsaro.indin.R.id.rv_pic);
        rvPic.setAdapter(mAdapter);
        // The column count of 3 must match the modulo and first-row test in the decoration below.
        rvPic.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView.ItemAnimator itemAnimator = rvPic.getItemAnimator();
        if (itemAnimator != null) {
            // A zero change duration makes item updates redraw at once instead of cross-fading.
            itemAnimator.setChangeDuration(0L);
        }
        mAdapter.bindToRecyclerView(rvPic);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(com.zalsaro.indin.R.id.refresh_layout);
        // The refresh layout only handles pull-to-refresh. Paging goes through the adapter's own
        // load-more footer.
        refreshLayout.setEnableLoadMore(false);
        // Spacing for the three-column grid; the first row also gets a top margin
        rvPic.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent,
                    @NotNull RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                // Each column gets the same total horizontal inset of 40/3 dp: 10 + 10/3, 20/3 +
                // 20/3, and 10/3 + 10. This keeps the cells equal in width, leaves 10 dp between
                // columns (10/3 + 20/3) and 10 dp at both outer edges. For example, position 4
                // gives column 1, so it gets 20/3 dp on each side.
                int column = position % 3;
                if (column == 0) {
                    outRect.left = DensityUtil.dp2px(MyAlbumActivity.this, 10.0F);
                    outRect.right = DensityUtil.dp2px(MyAlbumActivity.this, 10.0F / 3);
                } else if (column == 1) {
                    outRect.left = DensityUtil.dp2px(MyAlbumActivity.this, 20.0F / 3);
                    outRect.right = DensityUtil.dp2px(MyAlbumActivity.this, 20.0F / 3);
                } else if (column == 2) {
                    outRect.left = DensityUtil.dp2px(MyAlbumActivity.this, 10.0F / 3);
                    outRect.right = DensityUtil.dp2px(MyAlbumActivity.this, 10.0F);
                }
                outRect.bottom = DensityUtil.dp2px(MyAlbumActivity.this, 10.0F);
                // With three columns, positions 0 to 2 are exactly the first row, the only cells
                // that get a top margin.
                if (position == 0 || position == 1 || position == 2) {
                    outRect.top = DensityUtil.dp2px(MyAlbumActivity.this, 10.0F);
                }
            }
        });
    }
    
    @java.lang.Override()
    public void onReceivePublishStatus() {
        MyAlbumContract.Presenter presenter = getMPresenter();
        if (presenter != null) {
            // Reloads from the first page so a newly published picture appears.
            presenter.refresh();
        }
    }
    
    @java.lang.Override()
    public void setListener() {
        ((DLCommonTitle) findViewById(com.zalsaro.indin.R.id.toolbar))
                .setNavigationOnClickListener(view -> finish());
        ((SmartRefreshLayout) findViewById(com.zalsaro.indin.R.id.refresh_layout)).setOnRefreshListener(refreshLayout -> {
            MyAlbumContract.Presenter presenter = getMPresenter();
            if (presenter != null) {
                presenter.refresh();
            }
        });
        final RecyclerView rvPic = (RecyclerView) findViewById(com.zalsaro.indin.R.id.rv_pic);
        // Load more after a short delay, or end loading when there is no next page
        mAdapter.setOnLoadMoreListener(() -> rvPic.postDelayed(() -> {
            // If there is a next page, the presenter loads it and showMoreData appends it.
            // Otherwise paging is ended on the adapter, which also covers a null mData.
            if (mData != null && mData.isPic_has_next()) {
                MyAlbumContract.Presenter presenter = getMPresenter();
                if (presenter != null) {
                    presenter.loadMore();
                }
                return;
            }
            mAdapter.loadMoreEnd(true);
        }, 100L), rvPic);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is cast to PicsBean.PicBean, so the adapter must only hold that type. The
            // viewer receives just the tapped URL, at index 0.
            PicsBean.PicBean bean = (PicsBean.PicBean) mAdapter.getData().get(position);
            ArrayList<String> list = new ArrayList<>();
            list.add(bean.getUrl());
            PhotoViewActivity.Companion.startByScene(MyAlbumActivity.this, view, list, 0);
        });
    }
    
    @java.lang.Override()
    public void setTitle() {
        DLCommonTitle toolbar = (DLCommonTitle) findViewById(com.zalsaro.indin.R.id.toolbar);
        toolbar.setToolTitle(getString(com.zalsaro.indin.R.string.gallery_title));
        // The publish button appears only when the shown album belongs to the signed-in user, as
        // decided by comparing the ids.
        if (userId == UserData.Companion.getInstance().getUserId()) {
            toolbar.setSaveBtnText(getString(com.zalsaro.indin.R.string.publish_add));
            toolbar.setOnSaveClickListener(view -> PublishMomentActivity.Companion.start(MyAlbumActivity.this,
                    Type.ALBUM));
        }
    }
    
    @java.lang.Override()
    public void showEmptyView() {
        // The refresh spinner is stopped on the empty path too, otherwise it would keep spinning.
        setNoDataView(true);
        ((SmartRefreshLayout) findViewById(com.zalsaro.indin.R.id.refresh_layout)).finishRefresh();
    }
    
    @java.lang.Override()
    public void showListView(@org.jetbrains.annotations.NotNull()
    com.zalsaro.indin.datamodel.entity.PicsBean data) {
        setNoDataView(false);
        // Storing the first page here resets the has-next state that the load-more callback reads.
        mData = data;
        List<PicsBean.PicBean> pic = data.getPic();
        // Replaces the whole list rather than appending, because this path serves both the first
        // load and pull-to-refresh.
        mAdapter.refresh(pic);
        ((SmartRefreshLayout) findViewById(com.zalsaro.indin.R.id.refresh_layout)).finishRefresh();
        // Runs after the new page is in the adapter, so the check sees the current item count.
        mAdapter.disableLoadMoreIfNotFullPage();
    }
    
    @java.lang.Override()
    public void showMoreData(@org.jetbrains.annotations.NotNull()
    com.zalsaro.indin.datamodel.entity.PicsBean data) {
        mData = data;
        // Appends to the existing items, while mData now holds only this newest page for the next
        // has-next check.
        mAdapter.addData(data.getPic());
        ((SmartRefreshLayout) findViewById(com.zalsaro.indin.R.id.refresh_layout)).finishLoadMore();
        // Marks the current load-more as finished so the adapter can fire the listener again on
        // the next scroll to the end.
        mAdapter.loadMoreComplete();
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public com.zalsaro.indin.module.Album.MyAlbumContract.Presenter createPresenter() {
        // Called by the base class, which exposes the result through getMPresenter. Every call
        // site here still checks it for null.
        return new MyAlbumPresenter();
    }
    
    public MyAlbumActivity() {
        super();
    }
    
    public static final class Companion {
        
        public final void start(@org.jetbrains.annotations.NotNull()
        android.content.Context context, long userId) {
            // Puts the id under KEY_USER_ID, which initData reads. Any caller that skips this
            // leaves userId at -1.
            Intent intent = new Intent(context, MyAlbumActivity.class);
            intent.putExtra(KEY_USER_ID, userId);
            context.startActivity(intent);
        }
        
        private Companion() {
            super();
        }
    }
}
