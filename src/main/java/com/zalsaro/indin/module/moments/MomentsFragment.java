/*
 * Shows the moments feed in a list with pull-to-refresh and adapter-driven paging, and lets the
 * user open a moment, open a poster's page, or greet a poster. Refresh and load-more go through
 * the presenter, which answers with showStatusList for a first page, showMoreData for later pages,
 * or showEmptyView. Paging continues only while the last page was full, as tracked in
 * mLastPageSize. A greeting keeps its row in mGreeting until onGreetSuccess marks that row and
 * notifies others through RxBus.
 */
package com.zalsaro.indin.module.moments;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseFragment;
import com.zalsaro.indin.datamodel.entity.MomentsBean;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.events.SayhelloEvent;
import com.zalsaro.indin.module.moments.detail.CamMomentsDetailActivity;
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity;
import com.zalsaro.indin.third.im.policy.IMPolicy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class MomentsFragment extends BaseFragment<MomentsContract.Presenter> implements MomentsContract.View {
    private MomentsAdapter mAdapter;
    /**
     * Rows with a greeting in flight, keyed by the position passed to greet. The row object itself
     * is kept because a refresh or appended page can change positions before the answer arrives.
     */
    private final Map<Integer, MomentsBean.DynamicBean> mGreeting = new HashMap<>();
    /**
     * Item count of the most recent page, first or later; it is compared with PAGE_SIZE to decide
     * whether another page may exist.
     */
    private int mLastPageSize;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @NotNull
    @Override
    public MomentsContract.Presenter createPresenter() {
        return new MomentsPresenter();
    }

    @Override
    public void setTitle() {
        ((TextView) getView().findViewById(R.id.tv_title)).setText(getString(R.string.user_status_title));
    }

    @Override
    public void initView() {
        super.initView();
        mAdapter = new MomentsAdapter(R.layout.item_moments);
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binding to the RecyclerView lets the adapter's load-more watch scrolling. The refresh
        // layout's own load-more is then switched off, so only the adapter triggers paging.
        mAdapter.bindToRecyclerView(recyclerView);
        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setEnableLoadMore(false);
    }

    @Override
    public void setListener() {
        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setOnRefreshListener(refreshLayout -> refresh());
        final RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        mAdapter.setOnLoadMoreListener(() -> recyclerView.postDelayed(() -> {
            // This check runs 100 ms after the adapter asks for more. A full last page means more
            // may exist, so the presenter loads the next one. A shorter page, for example 3 rows
            // when PAGE_SIZE is larger, ends paging with loadMoreEnd(true). With no presenter,
            // nothing is loaded.
            if (mLastPageSize >= MomentsPresenter.PAGE_SIZE) {
                MomentsContract.Presenter presenter = getMPresenter();
                if (presenter != null) {
                    presenter.loadMore();
                }
                return;
            }
            mAdapter.loadMoreEnd(true);
        }, 100L), recyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the detail screen for the tapped moment by its dynamic id.
            MomentsBean.DynamicBean item = mAdapter.getData().get(position);
            CamMomentsDetailActivity.Companion.start(requireContext(), item.getDynamic_id());
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MomentsBean.DynamicBean.UserBean user = mAdapter.getData().get(position).getUser();
            // Child taps are ignored on rows whose moment has no user; taps on child views other
            // than the two ids below are also ignored.
            if (user == null) {
                return;
            }
            // The first checked id opens the poster's personal center page.
            if (view.getId() == com.camshowlite.ind.R.id.f8) {
                PersonalCenterActivity.Companion.start(requireContext(), user.getUser_id(), "", false);
            } else if (view.getId() == R.id.tv_greet) {
                MomentsContract.Presenter presenter = getMPresenter();
                if (presenter != null) {
                    // The row is remembered only when a request is actually sent, so a missing
                    // presenter leaves no stale entry. A second tap on the same position before
                    // the answer overwrites the first entry.
                    mGreeting.put(position, mAdapter.getData().get(position));
                    presenter.greet(position, user.getUser_id(), user.getSex(), 1);
                }
            }
        });
    }

    @Override
    public void refresh() {
        MomentsContract.Presenter presenter = getMPresenter();
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void showStatusList(@NotNull MomentsBean data) {
        setNoDataView(false);
        List<MomentsBean.DynamicBean> dynamic = data.getDynamic();
        // Recording the size here also stops paging after a short first page: an empty first page
        // never leads to loadMore.
        mLastPageSize = dynamic.size();
        mAdapter.refresh(dynamic);
        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).finishRefresh();
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void showMoreData(@NotNull MomentsBean data) {
        mLastPageSize = data.getDynamic().size();
        mAdapter.addData(data.getDynamic());
        // Marks this load as finished so the adapter may ask again at the end of the list; whether
        // it actually loads is decided by mLastPageSize.
        mAdapter.loadMoreComplete();
    }

    /**
     * The refresh spinner is stopped before the no-data view is shown, so an empty answer to a
     * pull leaves no spinning header.
     */
    @Override
    public void showEmptyView() {
        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).finishRefresh();
        setNoDataView(true);
    }

    @Override
    public void onGreetSuccess(int position, @NotNull SayHelloBean data) {
        shortToast(getString(R.string.social_action_say_hello_success));
        // The row greeted at that index is looked up, and marked at its current index.
        MomentsBean.DynamicBean item = mGreeting.remove(position);
        // No entry means no greeting was remembered for this position, so nothing is marked, sent
        // or posted.
        if (item == null) {
            return;
        }
        MomentsBean.DynamicBean.UserBean user = item.getUser();
        // hello_step 0 is the same marking onReceiveSayHelloEvent applies to greeted users.
        user.setHello_step(0);
        int index = mAdapter.getData().indexOf(item);
        // index is -1 when a refresh has replaced the rows since the tap. The object is still
        // updated, but no row is redrawn.
        if (index >= 0) {
            mAdapter.notifyItemChanged(index);
        }
        IMPolicy.Companion.sendGreetPolicyMsg(String.valueOf(user.getUser_id()), data);
        // The event carries this class's name as its source, along with the greeted user's id.
        SayhelloEvent event = new SayhelloEvent(MomentsFragment.class.getName());
        event.setUserId(user.getUser_id());
        RxBus.getInstance().post(event);
    }

    @Override
    public void onReceiveSayHelloEvent(long userId) {
        List<MomentsBean.DynamicBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            MomentsBean.DynamicBean.UserBean user = data.get(i).getUser();
            // Every row by that user is updated, since one user may have several moments in the
            // list. Rows already at 0 are skipped, so they are not redrawn for nothing.
            if (user != null && user.getUser_id() == userId && user.getHello_step() != 0) {
                user.setHello_step(0);
                mAdapter.notifyItemChanged(i);
            }
        }
    }
}
