package com.zalsaro.indin.module.homemine;

import kotlin.Metadata;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.ConfigReposity;
import com.zalsaro.indin.configs.OperationConfig;
import com.zalsaro.indin.datamodel.entity.UserInfoBean;
import com.zalsaro.indin.module.Album.MyAlbumActivity;
import com.zalsaro.indin.module.attention.MyAttentionActivity;
import com.zalsaro.indin.module.homemine.info.EditUserActivity;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;
import com.zalsaro.indin.module.moments.user.MyMomentsActivity;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;
import com.zalsaro.indin.module.recharge.RechargeStampActivity;
import com.zalsaro.indin.module.settings.CamSettingsActivity;
import com.zalsaro.indin.reportpoints.MyMobclickAgent;
import com.zalsaro.indin.widget.imageloader.ImageLoader;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

@Metadata(bv = {1, 0, 3}, k = 1, mv = {1, 4, 2}, d1 = {"\u0000>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000b\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u00032\u00020\u0004B\u0005¢\u0006\u0002\u0010\u0005J\b\u0010\f\u001a\u00020\rH\u0002J\b\u0010\u000e\u001a\u00020\u0002H\u0014J\b\u0010\u000f\u001a\u00020\rH\u0014J\b\u0010\u0010\u001a\u00020\rH\u0016J\u0012\u0010\u0011\u001a\u00020\r2\b\u0010\u0012\u001a\u0004\u0018\u00010\u0013H\u0016J\b\u0010\u0014\u001a\u00020\rH\u0016J\b\u0010\u0015\u001a\u00020\rH\u0016J\b\u0010\u0016\u001a\u00020\rH\u0016J\b\u0010\u0017\u001a\u00020\rH\u0014J\u0010\u0010\u0018\u001a\u00020\r2\u0006\u0010\u0019\u001a\u00020\u001aH\u0016J\u0010\u0010\u001b\u001a\u00020\r2\u0006\u0010\u001c\u001a\u00020\u000bH\u0016R\u0014\u0010\u0006\u001a\u00020\u00078TX\u0094\u0004¢\u0006\u0006\u001a\u0004\b\b\u0010\tR\u0010\u0010\n\u001a\u0004\u0018\u00010\u000bX\u0082\u000e¢\u0006\u0002\n\u0000¨\u0006\u001d"}, d2 = {"Lcom/zalsaro/indin/module/homemine/HomeMineFragment;", "Lcom/zalsaro/indin/base/BaseFragment;", "Lcom/zalsaro/indin/module/homemine/HomeMineContract$Presenter;", "Lcom/zalsaro/indin/module/homemine/HomeMineContract$View;", "Landroid/view/View$OnClickListener;", "()V", "layoutId", "", "getLayoutId", "()I", "userInfoBean", "Lcom/zalsaro/indin/datamodel/entity/UserInfoBean;", "checkIfShowView", "", "createPresenter", "initData", "initImmersionBar", "onClick", "v", "Landroid/view/View;", "onResume", "refresh", "refreshMoney", "setListener", "setUserVisibleHint", "isVisibleToUser", "", "showUserInfo", "data", "app_zalsaroRelease"})
public final class HomeMineFragment extends com.zalsaro.indin.base.BaseFragment<com.zalsaro.indin.module.homemine.HomeMineContract.Presenter> implements com.zalsaro.indin.module.homemine.HomeMineContract.View, android.view.View.OnClickListener {
    public com.zalsaro.indin.datamodel.entity.UserInfoBean userInfoBean;
    
    public HomeMineFragment() {
        super();
    }
    
    // Shows or hides the VIP entrance, the coin entry and the VIP badge
    private final void checkIfShowView() {
        LinearLayout layoutVipCenter = (LinearLayout) getView().findViewById(R.id.layout_vip_center);
        if (OperationConfig.isHideVipEntrance()) {
            layoutVipCenter.setVisibility(android.view.View.INVISIBLE);
        } else {
            layoutVipCenter.setVisibility(android.view.View.VISIBLE);
        }
        LinearLayout layoutCoin = (LinearLayout) getView().findViewById(R.id.layout_coin);
        ImageView ivVipIcon = (ImageView) getView().findViewById(R.id.iv_vip_icon);
        if (UserData.Companion.isVip()) {
            layoutCoin.setVisibility(android.view.View.VISIBLE);
            ivVipIcon.setVisibility(android.view.View.VISIBLE);
        } else {
            layoutCoin.setVisibility(android.view.View.INVISIBLE);
            ivVipIcon.setVisibility(android.view.View.GONE);
        }
    }
    
    @java.lang.Override()
    public void initData() {
        super.initData();
        refresh();
    }
    
    @java.lang.Override()
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false, 0.2F)
                .titleBar(R.id.top_view).navigationBarEnable(false).init();
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.fragment_home_mine;
    }
    
    @java.lang.Override()
    public void onClick(@org.jetbrains.annotations.Nullable()
    android.view.View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == com.camshowlite.ind.R.id.qh) {
            if (userInfoBean != null) {
                EditUserActivity.Companion.start(requireContext(), userInfoBean);
            }
        } else if (id == com.camshowlite.ind.R.id.sg) {
            MyAttentionActivity.Companion.start(requireContext(), 1, UserData.Companion.getInstance().getUserId());
        } else if (id == com.camshowlite.ind.R.id.si) {
            MyAttentionActivity.Companion.start(requireContext(), 0, UserData.Companion.getInstance().getUserId());
        } else if (id == com.camshowlite.ind.R.id.sd) {
            RechargeCoinActivity.Companion.start(requireContext());
        } else if (id == com.camshowlite.ind.R.id.te) {
            OpenVipActivity.Companion.start(requireContext());
        } else if (id == com.camshowlite.ind.R.id.t7) {
            MyMobclickAgent.onEventMineToMyStamp();
            RechargeStampActivity.Companion.start(getMContext());
        } else if (id == com.camshowlite.ind.R.id.sw) {
            MyAlbumActivity.Companion.start(requireContext(), UserData.Companion.getInstance().getUserId());
        } else if (id == com.camshowlite.ind.R.id.t8) {
            MyMomentsActivity.Companion.start(requireContext(), UserData.Companion.getInstance().getUserId());
        } else if (id == com.camshowlite.ind.R.id.t5) {
            CamSettingsActivity.Companion.start(requireContext());
        } else if (id == com.camshowlite.ind.R.id.fi) {
            OpenVipActivity.Companion.start(requireContext());
        }
    }
    
    @java.lang.Override()
    public void onResume() {
        super.onResume();
        checkIfShowView();
    }
    
    @java.lang.Override()
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refresh();
        }
    }
    
    @java.lang.Override()
    public void refresh() {
        com.zalsaro.indin.module.homemine.HomeMineContract.Presenter mPresenter = getMPresenter();
        if (mPresenter != null) {
            mPresenter.getUserInfo();
        }
        ConfigReposity.Companion.getInstance().refreshMoney();
    }
    
    @java.lang.Override()
    public void setListener() {
        ((ImageView) getView().findViewById(R.id.iv_edit)).setOnClickListener(this);
        getView().findViewById(R.id.layout_fans).setOnClickListener(this);
        getView().findViewById(R.id.layout_follow).setOnClickListener(this);
        ((ConstraintLayout) getView().findViewById(R.id.cl_top2)).setOnClickListener(this);
        ((LinearLayout) getView().findViewById(R.id.layout_coin)).setOnClickListener(this);
        ((LinearLayout) getView().findViewById(R.id.layout_vip_center)).setOnClickListener(this);
        ((LinearLayout) getView().findViewById(R.id.layout_stamp)).setOnClickListener(this);
        ((LinearLayout) getView().findViewById(R.id.layout_pics)).setOnClickListener(this);
        ((LinearLayout) getView().findViewById(R.id.layout_status)).setOnClickListener(this);
        ((LinearLayout) getView().findViewById(R.id.layout_setting)).setOnClickListener(this);
    }
    
    @java.lang.Override()
    public void refreshMoney() {
    }
    
    @java.lang.Override()
    public void showUserInfo(@org.jetbrains.annotations.NotNull()
    com.zalsaro.indin.datamodel.entity.UserInfoBean data) {
        userInfoBean = data;
        UserInfoBean.UserBean user = data.getUser();
        if (user != null) {
            ImageLoader.getInstance().load(user.getHead_url()).with(getContext()).error(R.drawable.header_default)
                    .placeholder(R.drawable.header_default)
                    .into((CircleImageView) getView().findViewById(R.id.civ_header));
            ((TextView) getView().findViewById(R.id.et_nick_name)).setText(user.getName());
            ((TextView) getView().findViewById(R.id.tv_id)).setText("ID: " + user.getUser_id());
            ((TextView) getView().findViewById(R.id.tv_follower)).setText(String.valueOf(user.getFans_no()));
            ((TextView) getView().findViewById(R.id.tv_follow)).setText(String.valueOf(user.getFollows_no()));
            ((TextView) getView().findViewById(R.id.tv_signature)).setText(user.getSignature());
        }
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public com.zalsaro.indin.module.homemine.HomeMineContract.Presenter createPresenter() {
        return new HomeMinePresenter();
    }
}
