/*
 * Shows nearby people in a two-column grid that is filled through the presenter, with
 * pull-to-refresh and paging driven by the adapter, and lets the user greet, chat, voice-call or
 * open a profile from each cell. The presenter reports back through showStatusList, showMoreData,
 * onGreetSuccess and callUser. mData keeps the latest page so the load-more callback can check
 * whether another page exists. A greet is held in mGreeting under its adapter position from the
 * click until onGreetSuccess takes it out. A voice call checks the coin balance first, then asks
 * for confirmation, then asks the presenter for talk info.
 */
package com.zalsaro.indin.module.recommend;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseFragment;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.LocalPersonBean;
import com.zalsaro.indin.datamodel.entity.PersonalCenterVo;
import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.events.SayhelloEvent;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity;
import com.zalsaro.indin.module.voice.VoiceCallActivity;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.third.im.policy.IMPolicy;
import com.zalsaro.indin.third.voice.AgoraUtil;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;
import com.zalsaro.indin.utils.DensityUtil;
import com.zalsaro.indin.utils.DialogUtils;
import com.zalsaro.indin.widget.CustomDialog;
import com.zalsaro.indin.widget.CustomLoadMoreView;
import com.zalsaro.indin.widget.SayHelloDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class RecommendFragment extends BaseFragment<RecomendContract.Presenter> implements RecomendContract.View {

    private RecommendAdapter mAdapter;
    /**
     * Latest page from the presenter, replaced on refresh and on each load-more; while it is null,
     * paging ends at once.
     */
    private LocalPersonBean mData;
    /**
     * Greets sent but not yet confirmed, keyed by the adapter position at click time; a second
     * greet at the same position before success replaces the first entry.
     */
    private final Map<Integer, LocalPersonBean.PersonsBean> mGreeting = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @NotNull
    @Override
    public RecomendContract.Presenter createPresenter() {
        return new RecommendPresenter();
    }

    @Override
    public void setTitle() {
        ((TextView) getView().findViewById(R.id.tv_title)).setText(getString(R.string.module_local));
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                .titleBar(io.rong.imkit.R.id.tv_title)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        mAdapter = new RecommendAdapter(R.layout.item_recommend);
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setAdapter(mAdapter);
        // With a change duration of zero, notifyItemChanged updates such as a new greet status
        // redraw without the change animation.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        RecyclerView recyclerView1 = getView().findViewById(R.id.recyclerView);
        RecyclerView.ItemAnimator itemAnimator = recyclerView1.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0L);
        }
        // Two-column grid: gap between columns, spacing below each item and above the first row
        recyclerView1.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                int itemPosition = parent.getChildLayoutPosition(view);
                // Even positions are the left column and odd positions the right, giving a 10dp
                // gap between them; for example, position 3 gets left 5dp, right 0 and bottom
                // 10dp, and no top because it is not in the first row.
                if (itemPosition % 2 == 0) {
                    outRect.left = 0;
                    outRect.right = DensityUtil.dp2px(getContext(), 5.0f);
                } else if (itemPosition % 2 == 1) {
                    outRect.left = DensityUtil.dp2px(getContext(), 5.0f);
                    outRect.right = 0;
                }
                outRect.bottom = DensityUtil.dp2px(getContext(), 10.0f);
                if (itemPosition == 0 || itemPosition == 1) {
                    outRect.top = DensityUtil.dp2px(getContext(), 10.0f);
                }
            }
        });
        // Binding lets the adapter show its load-more footer on this list, and later calls such as
        // disableLoadMoreIfNotFullPage rely on it.
        mAdapter.bindToRecyclerView((RecyclerView) getView().findViewById(R.id.recyclerView));
        // Paging comes only from the adapter's footer; the refresh layout's own load-more is
        // turned off next, so it handles pull-to-refresh only.
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setEnableLoadMore(false);
    }

    @Override
    public void setListener() {
        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            public final void onLoadMoreRequested() {
                ((RecyclerView) getView().findViewById(R.id.recyclerView)).postDelayed(new Runnable() {
                    public final void run() {
                        Logger.i("onLoadMore");
                        // When no page has loaded yet or has_next is false, control falls through
                        // to loadMoreEnd(true), which stops further requests and hides the end
                        // footer.
                        if (mData != null) {
                            LocalPersonBean localPersonBean = mData;
                            if (localPersonBean.isHas_next()) {
                                RecomendContract.Presenter mPresenter = RecommendFragment.this.getMPresenter();
                                if (mPresenter != null) {
                                    mPresenter.loadMore();
                                }
                                // Returning here skips loadMoreEnd even when the presenter is
                                // null, so the footer stays in its loading state.
                                return;
                            }
                        }
                        mAdapter.loadMoreEnd(true);
                    }
                }, 100);
            }
        }, (RecyclerView) getView().findViewById(R.id.recyclerView));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int position) {
                // The row is read before the view id is checked, so any child click resolves its
                // row first.
                LocalPersonBean.PersonsBean itemData = (LocalPersonBean.PersonsBean) mAdapter.getData().get(position);
                if (view != null && view.getId() == R.id.layout_greet) {
                    Logger.d(view.getTag());
                    Object tag = view.getTag();
                    // The tag set on the greet area chooses the action: voice opens the call flow,
                    // chat opens a private IM conversation, date does nothing, and greet_enable
                    // sends a greet; any other tag is ignored.
                    if ("voice".equals(tag)) {
                        RecommendFragment recommendFragment = RecommendFragment.this;
                        recommendFragment.showVoiceCallDialog(itemData);
                    } else if ("chat".equals(tag)) {
                        RongIMUtils.startConversation(RecommendFragment.this.getContext(), Conversation.ConversationType.PRIVATE, String.valueOf(itemData.getUser_id()), itemData.getName());
                    } else if ("date".equals(tag)) {
                    } else {
                        if ("greet_enable".equals(tag)) {
                            RecomendContract.Presenter mPresenter = RecommendFragment.this.getMPresenter();
                            if (mPresenter != null) {
                                // The row is stored before greet is called so onGreetSuccess can
                                // find it from the position the presenter passes back.
                                mGreeting.put(position, itemData);
                                mPresenter.greet(position, itemData.getUser_id(), itemData.getSex(), 1);
                            }
                        }
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int position) {
                // Every loaded row is sent along with the clicked position so the profile screen
                // can move between users; for example, clicking the third cell sends position 2
                // and the full list.
                PersonalCenterVo personalCenterVo = new PersonalCenterVo();
                personalCenterVo.setPosition(position);
                ArrayList<PersonalCenterVo.PersonalCenterItem> arrayList = new ArrayList<>();
                int size = mAdapter.getData().size();
                for (int i = 0; i < size; i++) {
                    Object obj = mAdapter.getData().get(i);
                    Long userId = ((LocalPersonBean.PersonsBean) obj).getUser_id();
                    Object obj2 = mAdapter.getData().get(i);
                    PersonalCenterVo.PersonalCenterItem personalCenterItem = new PersonalCenterVo.PersonalCenterItem(userId, ((LocalPersonBean.PersonsBean) obj2).isAnchor() == 2);
                    Object obj3 = mAdapter.getData().get(i);
                    // An anchor id is added only for rows whose isAnchor() returns 2, the same
                    // test used for the item's flag.
                    if (((LocalPersonBean.PersonsBean) obj3).isAnchor() == 2) {
                        Object obj4 = mAdapter.getData().get(i);
                        personalCenterItem.setAnchorId(((LocalPersonBean.PersonsBean) obj4).getAnchorId());
                    }
                    arrayList.add(personalCenterItem);
                }
                personalCenterVo.setLongList(arrayList);
                PersonalCenterActivity.Companion companion = PersonalCenterActivity.Companion;
                Context requireContext = requireContext();
                companion.start(requireContext, personalCenterVo);
            }
        });
    }

    public void refresh() {
        // Does nothing while no presenter is attached.
        RecomendContract.Presenter mPresenter = getMPresenter();
        if (mPresenter != null) {
            mPresenter.refresh();
        }
    }

    @Override
    public void showStatusList(@NotNull LocalPersonBean it) {
        // A fresh page replaces the list, ends the pull-to-refresh spinner, and turns off
        // load-more when the rows do not fill the screen.
        setNoDataView(false);
        mData = it;
        RecommendAdapter recommendAdapter = this.mAdapter;
        List<LocalPersonBean.PersonsBean> persons = it.getPersons();
        recommendAdapter.refresh(persons);
        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).finishRefresh();
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void showMoreData(@NotNull LocalPersonBean it) {
        // The next page is added after the current rows; loadMoreComplete lets the adapter ask for
        // another page on the next scroll to the end.
        mData = it;
        RecommendAdapter recommendAdapter = this.mAdapter;
        recommendAdapter.addData(it.getPersons());
        ((SmartRefreshLayout) getView().findViewById(R.id.refreshLayout)).finishLoadMore();
        mAdapter.loadMoreComplete();
    }

    @Override
    public void onGreetSuccess(int position, @NotNull SayHelloBean data) {
        String string = getString(R.string.social_action_say_hello_success);
        shortToast(string);
        // position is the index passed to greet. The row greeted at that index is looked up, and
        // its current index in the list is used to mark it greeted; its user id is sent to IM and
        // RxBus.
        LocalPersonBean.PersonsBean obj = mGreeting.remove(position);
        // No stored entry for this position means there is no row to update, so the toast is the
        // only effect.
        if (obj == null) {
            return;
        }
        obj.setHello_status(1);
        // indexOf finds the row by equals; if a refresh removed it, the index is -1, the row is
        // still marked, and only the redraw is skipped.
        int index = mAdapter.getData().indexOf(obj);
        if (index >= 0) {
            mAdapter.notifyItemChanged(index);
        }
        IMPolicy.Companion companion = IMPolicy.Companion;
        companion.sendGreetPolicyMsg(String.valueOf(obj.getUser_id()), data);
        SayhelloEvent event = new SayhelloEvent(RecommendFragment.class.getName());
        event.setUserId(obj.getUser_id());
        RxBus.getInstance().post(event);
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each row is rebound when the fragment is shown again, so status changes made while it
        // was hidden appear.
        if (!hidden) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks only the first row whose user id matches as greeted and redraws that cell; when no row
     * matches, nothing changes.
     */
    public void onReceiveSayHelloEvent(long userId) {
        int size = mAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            Object obj = mAdapter.getData().get(i);
            if (userId == ((LocalPersonBean.PersonsBean) obj).getUser_id()) {
                Object obj2 = mAdapter.getData().get(i);
                ((LocalPersonBean.PersonsBean) obj2).setHello_status(1);
                mAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    public void callMultiSayHellosFun(@NotNull LocalPersonBean data) {
        // Opens the batch greeting dialog for the given page of people.
        new SayHelloDialog(getMContext(), data).show();
    }

    public void onClickLoadFailedView() {
        // Tapping the load-failed view starts the same reload as pull-to-refresh.
        refresh();
    }

    public void showEmptyView() {
        // Shows the no-data view; showStatusList hides it again when a page arrives.
        setNoDataView(true);
    }

    public void initData() {
        super.initData();
    }

    private void showVoiceCallDialog(LocalPersonBean.PersonsBean personsBean) {
        // The recharge dialog appears when the balance is below the per-call price or is zero or
        // less; for example, a balance of 0 with a price of 0 still fails the second test.
        if (UserData.Companion.getInstance().getFcoin() < AgoraUtil.getAudioTalkPayFcoin() || UserData.Companion.getInstance().getFcoin() <= 0) {
            DialogUtils.showRechargeCoinDialog(getChildFragmentManager(), new CustomDialog.OnClickListener() {
                @Override
                public final void onClick(DialogFragment dialogFragment, View view) {
                    RechargeCoinActivity.Companion.start(getMContext());
                }
            });
            return;
        }
        // With enough coins the user must confirm first, and only the confirm click asks the
        // presenter for voice talk info for this person.
        DialogUtils.showVoiceCallConfirmDialog(getChildFragmentManager(), new CustomDialog.OnClickListener() {
            @Override
            public final void onClick(DialogFragment dialogFragment, View view) {
                RecomendContract.Presenter mPresenter = getMPresenter();
                if (mPresenter != null) {
                    mPresenter.getTalkInfo(personsBean, SingleVoiceInfo.Type.VOICE.getValue(), 0);
                }
            }
        });
    }

    public void callUser(@NotNull SingleVoiceInfo voiceInfo, @NotNull CallUserInfo callUserInfo) {
        // Opens the voice call screen with the call details and the callee's info.
        VoiceCallActivity.Companion.start(getMContext(), voiceInfo, callUserInfo, 0);
    }
}
