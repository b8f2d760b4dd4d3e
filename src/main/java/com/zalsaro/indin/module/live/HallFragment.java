/*
 * Shows a paged grid of anchors with pull-to-refresh and load-more, opening a user's space screen
 * on a tap. HotAnchorLoader is given mHandler, and the fragment reacts to what codes 2 (loaded)
 * and 3 (failed) by updating the empty view, the adapter and the list's refresh state. Activity
 * creation, pull-down and a tap on the empty view all reset to page 1. Load-more advances mPage
 * and passes mLastId as the cursor. REQUEST_TYPE is static, so every instance shares it.
 */
package com.zalsaro.indin.module.live;

import androidx.annotation.Nullable;

import app.live.core.DebounceGate;
import app.live.core.HostCommUtils;
import app.util.ImageUtils2;
import plugin.hall.anchors.AnchorGridAdapter;
import plugin.hall.anchors.AnchorInfo;
import plugin.hall.anchors.HotAnchorLoader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cysaro.plugin.body.ui.livehot.EmptyView;
import com.cysaro.plugin.body.ui.livehot.RefreshListView;
import com.cysaro.plugin.body.ui.mine.UserSpaceActivity;
import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;

import java.util.ArrayList;

public class HallFragment extends Fragment implements AnchorGridAdapter.ItemClickListener {

    /**
     * Request types sent to the loader. The shown code uses 1 for first-page loads and 5 for
     * load-more, and sets 3 on pause.
     */
    public  static final int SRC_TYPE_1 = 1;
    public  static final int SRC_TYPE_2 = 2;
    public  static final int SRC_TYPE_3 = 3;
    public  static final int SRC_TYPE_4 = 4;
    public  static final int SRC_TYPE_5 = 5;
    public static int REQUEST_TYPE = SRC_TYPE_1;

    public RefreshListView mRefreshLv = null;
    public EmptyView emptyView;
    public DebounceGate mClickControl = null;
    public AnchorGridAdapter mAdapter = null;

    /**
     * mPage is 1-based. mLastId holds the user id of the last anchor returned and goes out with
     * each request.
     */
    public int mPage = 1;
    public String mLastId = "";
    public HotAnchorLoader mModel = null;
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // anchors loaded
                case 2: {
                    ArrayList<AnchorInfo> aList = mModel.getAnchors();
                    // The empty view shows "no data" (type 1) only when page 1 returns nothing.
                    // Any other result hides it.
                    if (mPage == 1 && aList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setNoDataType(1);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    // The cursor only advances on a non-empty list, so an empty later page keeps
                    // the previous mLastId.
                    if (aList.size() > 0) {
                        mLastId = aList.get(aList.size() - 1).getUserId();
                    }
                    mAdapter.setItems(aList);
                    // Page 1 closes the pull-down header and scrolls to the top. Later pages only
                    // reset the footer.
                    if (1 == mPage) {
                        mRefreshLv.finishRefresh();
                        mRefreshLv.setSelection(0);
                    } else {
                        mRefreshLv.refreshFooterMode();
                    }
                    // hasMore both updates the list's state and turns load-more on or off.
                    mRefreshLv.setData(mModel.hasMore());
                    mRefreshLv.setCanLoadMore(mModel.hasMore());
                }
                break;
                // loading failed
                case 3: {
                    // Failure handling waits 500 ms before touching the views. Page 1 shows the
                    // error empty view (type 3), while a later page just resets the footer.
                    mRefreshLv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPage == 1) {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setNoDataType(3);
                                mRefreshLv.finishRefresh();
                            } else {
                                emptyView.setVisibility(View.GONE);
                                mRefreshLv.refreshFooterMode();
                            }
                        }
                    }, 500);
                }
                break;
                case 4:
                    mRefreshLv.getHeaderViewsCount();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void itemClick(int position, AnchorInfo anchor) {
        // A true result from the gate drops this click.
        if (mClickControl.scheduleOnce()) {
            return;
        }
        Intent intent = new Intent(getActivity(), UserSpaceActivity.class);
        Bundle bundle = new Bundle();
        // Prefixing "" turns the id into a String, so a null id is sent as "null".
        bundle.putString("userId", "" + anchor.getUserId());
        bundle.putInt("type", 2);
        bundle.putBoolean("isFromLive", false);
        bundle.putString("city", UserData.getInstance().getCity());
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mRefreshLv is already set and the first page loads.
        refreshPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refreshPage() {
        // Before the view exists there is no list to update, so nothing is requested.
        if (mRefreshLv != null) {
            //可以初始化 并获取数据
            REQUEST_TYPE = SRC_TYPE_1;
            mPage = 1;
            getFirstPageData(REQUEST_TYPE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only records the type. No request is made here, and the next refresh sets it back to 1.
        REQUEST_TYPE = SRC_TYPE_3;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void addListener() {
        mRefreshLv.setOnRefreshListener(() -> {   //第一页的内容
            REQUEST_TYPE = SRC_TYPE_1;
            mPage = 1;
            getFirstPageData(REQUEST_TYPE);
        });
        // The page number rises only when the network is up. Offline, the footer is reset after
        // 200 ms so it does not stay in loading mode.
        mRefreshLv.setOnLoadListener(() -> {
            if (ImageUtils2.isNetworkAvailable(getActivity())) {
                REQUEST_TYPE = SRC_TYPE_5;
                mPage++;
                mModel.loadHotAnchors(mPage, mLastId, REQUEST_TYPE, 0L);
            } else {
                mHandler.postDelayed(() -> mRefreshLv.refreshFooterMode(), 200);
            }
        });
    }

    private View initView(LayoutInflater inflater) {
        // Gate, loader and adapter are created once and reused if the view is rebuilt. The loader
        // reports to mHandler.
        if (mClickControl == null) {
            mClickControl = new DebounceGate();
        }
        if (mModel == null) {
            mModel = new HotAnchorLoader(mHandler);
        }
        View view = inflater.inflate(R.layout.video_list_layout, null);
        mRefreshLv = (RefreshListView) view.findViewById(R.id.plugin_fgt_refresh_lv);
        emptyView = view.findViewById(R.id.plugin_fgt_no_data_layout);
        emptyView.setOnClickForEmptyView(() -> {
            REQUEST_TYPE = SRC_TYPE_1;
            mPage = 1;
            getFirstPageData(REQUEST_TYPE);
        });
        mRefreshLv.setCanRefresh(true);
        // Load-more stays off until a successful load enables it through hasMore.
        mRefreshLv.setCanLoadMore(false);
        if (mAdapter == null) {
            mAdapter = new AnchorGridAdapter(getActivity());
            mAdapter.setItemClickListener(this);
        }
        mRefreshLv.setAdapter(mAdapter);
        addListener();
        return view;
    }

    private void getFirstPageData(int type) {
        // Loads page 1 only with network and a non-empty session. Otherwise the pull-down header
        // is closed after 200 ms, since no handler message will arrive.
        if (ImageUtils2.isNetworkAvailable(getActivity())) {
            String session = HostCommUtils.getInstance().getUserSs();
            if (!TextUtils.isEmpty(session)) {
                mPage = 1;
                mModel.loadHotAnchors(mPage, mLastId, type, 0L);
            } else {
                Log.e("HallFragment", " session :  null");
                mHandler.postDelayed(() -> mRefreshLv.finishRefresh(), 200);
            }
        } else {
            mHandler.postDelayed(() -> mRefreshLv.finishRefresh(), 200);
        }
    }
}
