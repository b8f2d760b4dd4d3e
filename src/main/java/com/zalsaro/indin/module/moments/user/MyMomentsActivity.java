/*
 * Shows one user's moments as a paged list, with the user id read from the launching intent.
 * initData asks the presenter for the first page, and the presenter answers through showStatusList
 * or showEmptyView. Further pages are requested with the last shown item's dynamic_id as a cursor
 * and appended through showMoreData. Pull-to-refresh and onReceivePublishStatus both reload
 * through refresh. Item clicks open the detail screen, and a tap on child R.id.rw ends in
 * onZanSuccess. setListener and showStatusList use mAdapter, which only initView creates, so
 * initView has to run before them.
 */
package com.zalsaro.indin.module.moments.user;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.orhanobut.logger.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camshowlite.ind.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.MyStatusBean;
import com.zalsaro.indin.module.moments.detail.CamMomentsDetailActivity;
import com.zalsaro.indin.module.moments.publish.PublishMomentActivity;
import com.zalsaro.indin.module.moments.publish.PublishMomentActivity.Companion.Type;
import com.zalsaro.indin.utils.DensityUtil;
import com.zalsaro.indin.widget.DLCommonTitle;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyMomentsActivity extends BaseMvpActivity<MyMomentsContract.Presenter> implements MyMomentsContract.View {
   /**
    * Created in initView; every list update and every click or load-more listener goes through
    * this adapter.
    */
   public MyMomentsAdapter mAdapter;
   /**
    * Latest page from the presenter. It is replaced on both refresh and load-more, so has_next and
    * the paging cursor always come from the most recent page.
    */
   public MyStatusBean mData;
   /**
    * Stays -1 when the intent has no user_id extra. It is compared with the logged-in user's id to
    * decide the publish button and the detail screen's flag.
    */
   public long userId = -1L;

   /**
    * Written by Companion.start and read back in initData.
    */
   public static final String KEY_USER_ID = "user_id";

   @NotNull
   public static final MyMomentsActivity.Companion Companion = new MyMomentsActivity.Companion(null);

   public boolean isImmersionBarEnabled() {
      return true;
   }

   public void initData(@Nullable Bundle savedInstanceState) {
      super.initData(savedInstanceState);
      this.userId = this.getIntent().getLongExtra(KEY_USER_ID, -1L);
      MyMomentsContract.Presenter presenter = this.getMPresenter();
      if (presenter != null) {
         // A null first argument asks for the first page, while load-more passes the last item's
         // id here instead.
         presenter.getStatusList(null, this.userId);
      }

   }

   @NotNull
   public MyMomentsContract.Presenter createPresenter() {
      return new MyMomentsPresenter();
   }

   public int getLayoutId() {
      return com.zalsaro.indin.R.layout.activity_user_moments;
   }

   public void initImmersionBar() {
      ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false, 0.2F).titleBar(R.id.a5_).navigationBarEnable(false).init();
   }

   public void initView() {
      super.initView();
      this.mAdapter = new MyMomentsAdapter(com.zalsaro.indin.R.layout.item_user_moments);
      RecyclerView rvDynamic = (RecyclerView)this.findViewById(com.zalsaro.indin.R.id.rvDynamic);
      MyMomentsAdapter adapter = this.mAdapter;

      rvDynamic.setAdapter(adapter);
      rvDynamic = (RecyclerView)this.findViewById(com.zalsaro.indin.R.id.rvDynamic);
      rvDynamic.setLayoutManager(new LinearLayoutManager(this));
      rvDynamic = (RecyclerView)this.findViewById(com.zalsaro.indin.R.id.rvDynamic);
      RecyclerView.ItemAnimator itemAnimator = rvDynamic.getItemAnimator();
      if (itemAnimator != null) {
         // A zero change duration makes the notifyItemChanged in onZanSuccess redraw the row at
         // once, without the default change animation.
         itemAnimator.setChangeDuration(0L);
      }

      BaseQuickAdapter quickAdapter = this.mAdapter;

      // The adapter is bound to the same RecyclerView that setOnLoadMoreListener later receives.
      quickAdapter.bindToRecyclerView((RecyclerView)this.findViewById(com.zalsaro.indin.R.id.rvDynamic));
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findViewById(com.zalsaro.indin.R.id.refreshLayout);
      // The refresh layout only handles pull-to-refresh; paging is driven by the adapter's
      // load-more listener instead.
      refreshLayout.setEnableLoadMore(false);
      // 10dp gap below every moment item
      ((RecyclerView)this.findViewById(com.zalsaro.indin.R.id.rvDynamic)).addItemDecoration(new RecyclerView.ItemDecoration() {
         @Override
         public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
            // The position is never checked, so the last item also gets the gap.
            outRect.bottom = DensityUtil.dp2px(MyMomentsActivity.this, 10.0F);
         }
      });
   }

   public void showEmptyView() {
      // finishRefresh is still called on an empty result so the pull-to-refresh spinner stops.
      this.setNoDataView(true);
      ((SmartRefreshLayout)this.findViewById(com.zalsaro.indin.R.id.refreshLayout)).finishRefresh();
   }

   public void showStatusList(@NotNull MyStatusBean data) {
      this.setNoDataView(false);

      // Replacing mData here restarts paging from this first page.
      this.mData = data;
      MyMomentsAdapter adapter = this.mAdapter;

      List<MyStatusBean.DynamicBean> json = data.getJson();
      adapter.refresh(json);
      ((SmartRefreshLayout)this.findViewById(com.zalsaro.indin.R.id.refreshLayout)).finishRefresh();
      BaseQuickAdapter quickAdapter = this.mAdapter;

      // If the first page does not fill the screen, the load-more footer is turned off instead of
      // firing at once.
      quickAdapter.disableLoadMoreIfNotFullPage();
   }

   public void showMoreData(@NotNull MyStatusBean data) {
      // The adapter appends the items, but mData holds only this page, so its last item is also
      // the adapter's last item.
      this.mData = data;
      BaseQuickAdapter adapter = this.mAdapter;

      adapter.addData(data.getJson());
      ((SmartRefreshLayout)this.findViewById(com.zalsaro.indin.R.id.refreshLayout)).finishLoadMore();
      adapter = this.mAdapter;

      // Lets the adapter fire onLoadMoreRequested again for the next page.
      adapter.loadMoreComplete();
   }

   public void setListener() {
      ((DLCommonTitle)this.findViewById(com.zalsaro.indin.R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            MyMomentsActivity.this.finish();
         }
      });
      ((SmartRefreshLayout)this.findViewById(com.zalsaro.indin.R.id.refreshLayout)).setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
         public final void onRefresh(RefreshLayout layout) {
            MyMomentsActivity.this.refresh();
         }
      });
      BaseQuickAdapter adapter = this.mAdapter;

      adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
         public final void onLoadMoreRequested() {
            RecyclerView rvDynamic = (RecyclerView)MyMomentsActivity.this.findViewById(com.zalsaro.indin.R.id.rvDynamic);
            // load the page after the last shown moment, or end loading when there is no next page
            rvDynamic.postDelayed(new Runnable() {
               public final void run() {
                  Logger.i("onLoadMore");
                  if (MyMomentsActivity.this.mData != null) {
                     MyStatusBean statusBean = MyMomentsActivity.this.mData;
                     if (statusBean.isHas_next()) {
                        statusBean = MyMomentsActivity.this.mData;
                        List<MyStatusBean.DynamicBean> list = statusBean.getJson();
                        MyMomentsContract.Presenter presenter = MyMomentsActivity.this.getMPresenter();
                        if (presenter != null) {
                           // The cursor is the last item of the newest page; for example, if that
                           // item has dynamic_id 90, loadMore receives "90".
                           MyStatusBean.DynamicBean lastBean = list.get(list.size() - 1);
                           String lastId = String.valueOf(lastBean.getDynamic_id());
                           presenter.loadMore(lastId, MyMomentsActivity.this.userId);
                        }

                        return;
                     }
                  }

                  BaseQuickAdapter quickAdapter = MyMomentsActivity.this.mAdapter;

                  // Reached when no page has been loaded yet or has_next is false; passing true
                  // hides the load-more footer entirely.
                  quickAdapter.loadMoreEnd(true);
               }
            }, 100L);
         }
      }, (RecyclerView)this.findViewById(com.zalsaro.indin.R.id.rvDynamic));
      adapter = this.mAdapter;

      adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
         public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> quickAdapter, View view, int position) {
            BaseQuickAdapter itemAdapter = MyMomentsActivity.this.mAdapter;

            // The position indexes the adapter data, which holds only DynamicBean items added by
            // refresh and addData.
            MyStatusBean.DynamicBean bean = (MyStatusBean.DynamicBean)itemAdapter.getData().get(position);
            Integer viewId = view != null ? view.getId() : null;
            // Only the child with id R.id.rw reacts. The position is passed along so the presenter
            // can report back the same row to onZanSuccess.
            if (viewId != null && viewId == R.id.rw) {
               MyMomentsContract.Presenter presenter = MyMomentsActivity.this.getMPresenter();
               if (presenter != null) {
                  presenter.zan(bean.getDynamic_id(), position);
               }
            }

         }
      });
      adapter = this.mAdapter;

      adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
         public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> quickAdapter, View view, int position) {
            BaseQuickAdapter itemAdapter = MyMomentsActivity.this.mAdapter;

            MyStatusBean.DynamicBean bean = (MyStatusBean.DynamicBean)itemAdapter.getData().get(position);
            // The third argument is true only when the listed user is the logged-in user.
            CamMomentsDetailActivity.Companion.start(MyMomentsActivity.this, bean.getDynamic_id(),
                  MyMomentsActivity.this.userId == UserData.Companion.getInstance().getUserId());
         }
      });
   }

   public void setTitle() {
      ((DLCommonTitle)this.findViewById(com.zalsaro.indin.R.id.toolbar)).setToolTitle(this.getString(com.zalsaro.indin.R.string.user_status_title));
      // The publish button is set up only on the user's own list; other users' lists get just the
      // title.
      if (this.userId == UserData.Companion.getInstance().getUserId()) {
         ((DLCommonTitle)this.findViewById(com.zalsaro.indin.R.id.toolbar)).setSaveBtnText(this.getString(com.zalsaro.indin.R.string.publish_add));
         ((DLCommonTitle)this.findViewById(com.zalsaro.indin.R.id.toolbar)).setOnSaveClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
               PublishMomentActivity.Companion.start(MyMomentsActivity.this, Type.MOMENTS);
            }
         });
      }

   }

   /**
    * Reloads the first page, which goes through the same path as pull-to-refresh.
    */
   public void onReceivePublishStatus() {
      this.refresh();
   }

   /**
    * Marks the row's is_zan flag as true and adds one to zan_no (for example 4 becomes 5), then
    * redraws only that row.
    */
   public void onZanSuccess(int positon) {
      BaseQuickAdapter adapter = this.mAdapter;

      Object item = adapter.getData().get(positon);
      ((MyStatusBean.DynamicBean)item).setIs_zan(true);
      item = adapter.getData().get(positon);
      MyStatusBean.DynamicBean bean = (MyStatusBean.DynamicBean)item;
      item = adapter.getData().get(positon);
      bean.setZan_no(((MyStatusBean.DynamicBean)item).getZan_no() + 1);
      adapter = this.mAdapter;

      adapter.notifyItemChanged(positon);
   }

   /**
    * Shared by pull-to-refresh and onReceivePublishStatus. It does nothing if the presenter is
    * null.
    */
   public final void refresh() {
      Logger.i("refresh");
      MyMomentsContract.Presenter presenter = this.getMPresenter();
      if (presenter != null) {
         presenter.refresh(this.userId);
      }

   }

   public static final class Companion {
      /**
       * The user id travels as the user_id extra, which initData reads, and -1 is used there if
       * the extra is absent.
       */
      public final void start(@NotNull Context context, long userId) {
         Intent intent = new Intent(context, MyMomentsActivity.class);
         intent.putExtra(KEY_USER_ID, userId);
         context.startActivity(intent);
      }

      public Companion() {
      }

      /**
       * Only delegates to the no-argument constructor; the static Companion field calls it with
       * null.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
