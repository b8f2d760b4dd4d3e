/*
 * Six tabs map by array index to pages that are built on first use and cached, so returning to a
 * tab reuses the same fragment object; current records which index is shown. initData opens the
 * first tab, registers as the billing listener, fetches the phone and uploads several install
 * identifiers. Store purchase results go to the presenter. Its answers come back through
 * onPaySuccess, onPayFailed and the buy hooks, which refresh the cached mine data or the coin
 * balance.
 */
package com.zalsaro.indin.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.ConfigReposity;
import com.zalsaro.indin.datamodel.entity.CoinBean;
import com.zalsaro.indin.datamodel.entity.MobileBean;
import com.zalsaro.indin.datamodel.entity.OrderGuiyinBean;
import com.zalsaro.indin.datamodel.entity.RongUserInfoBean;
import com.zalsaro.indin.datamodel.entity.VipPricesBean;
import com.zalsaro.indin.module.homemine.HomeMineFragment;
import com.zalsaro.indin.module.live.HallFragment;
import com.zalsaro.indin.module.login_center.CamLoginActivity;
import com.zalsaro.indin.module.moments.MomentsFragment;
import com.zalsaro.indin.module.nearby.NearByFragment;
import com.zalsaro.indin.module.pay.util.GoogleInBillings;
import com.zalsaro.indin.module.recommend.RecommendFragment;
import com.zalsaro.indin.statistics.AdJustUtils;
import com.zalsaro.indin.statistics.FirebaseSdkUtils;
import com.zalsaro.indin.statistics.LogSDKEvent;

import io.rong.imkit.fragment.ConversationListFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The home shell (launcher): hosts the top-level pages, shows the unread badge and the new-message tip, checks
 * Google in-app orders with the server and asks a user without a bound phone to bind one. A user with no session
 * is sent to the login screen.
 */
public final class MainTActivity extends BaseMvpActivity<MainTContract.Presenter>
        implements MainTContract.View, GoogleInBillings.InBillingListener {
    public static final Companion Companion = new Companion();
    /**
     * Order matters: index i here is the page newPage builds for i, so tab_message at 4 gets the
     * conversation list and tab_mine at 5 gets the default mine page.
     */
    private final int[] tabIds = {R.id.tab_recommend, R.id.tab_nearby, R.id.tab_moments, R.id.tab_hall, R.id.tab_message, R.id.tab_mine};
    /**
     * One slot per tab, null until that tab is first shown.
     */
    private final Fragment[] pages = new Fragment[tabIds.length];
    /**
     * -1 means nothing is shown yet, so the first showPage(0) is not skipped as already current.
     */
    private int current = -1;

    public static void start(@NotNull Context context) {
        Companion.start(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_t;
    }

    @NotNull
    @Override
    protected MainTContract.Presenter createPresenter() {
        return new MainTPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs on both paths because an Activity must call it; without a session
        // the login screen opens and this one finishes at once.
        if (!UserData.Companion.isLogin()) {
            super.onCreate(savedInstanceState);
            CamLoginActivity.Companion.start(this);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            findViewById(tabIds[i]).setOnClickListener(v -> showPage(index));
        }
        findViewById(R.id.tv_new_message_tip).setOnClickListener(v -> v.setVisibility(View.GONE));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Repeats the session check so a logged-out, finishing activity sets up no page, listener
        // or uploads.
        if (!UserData.Companion.isLogin()) {
            return;
        }
        showPage(0);
        // Without a billing helper this screen gets no purchase callbacks.
        GoogleInBillings billings = App.Companion.getGoogleInBillings();
        if (billings != null) {
            billings.setListener(this);
        }
        MainTContract.Presenter presenter = getMPresenter();
        if (presenter != null) {
            presenter.getMyMobile();
            // The identifiers come from static fields and may still be null; the presenter accepts
            // null for each.
            presenter.uploadAdid(AdJustUtils.adjustAdid());
            presenter.uploadGAdid(AdJustUtils.gAdid);
            presenter.uploadAppInstanceId(FirebaseSdkUtils.appInstanceId);
            presenter.uploadReferrer(LogSDKEvent.referrer);
        }
    }

    private void showPage(int index) {
        // A tap on the tab already shown does nothing, avoiding a needless fragment replace.
        if (index == current) {
            return;
        }
        if (pages[index] == null) {
            pages[index] = newPage(index);
        }
        // commitNow applies the swap before the selected states change. replace removes the
        // previous page from the container, while its object stays cached in pages.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, pages[index]).commitNow();
        for (int i = 0; i < tabIds.length; i++) {
            // Exactly one tab is marked selected: index 2 selects tab_moments and clears the other
            // five.
            findViewById(tabIds[i]).setSelected(i == index);
        }
        current = index;
    }

    /**
     * Index 5, or any value outside 0 to 4, falls to the default and builds the mine page.
     */
    private Fragment newPage(int index) {
        switch (index) {
            case 0:
                return new RecommendFragment();
            case 1:
                return new NearByFragment();
            case 2:
                return new MomentsFragment();
            case 3:
                return new HallFragment();
            case 4:
                return new ConversationListFragment();
            default:
                return new HomeMineFragment();
        }
    }

    @Override
    public void setRedPoint(int count) {
        TextView badge = findViewById(R.id.tv_unread_count);
        // Counts above 99 are capped: 150 shows 99+, 7 shows 7, and zero or less hides the badge.
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNewMessageTip(@NotNull RongUserInfoBean data) {
        TextView tip = findViewById(R.id.tv_new_message_tip);
        // The tip stays until tapped, since initView hides it on click; a later message replaces
        // the text.
        tip.setText(getString(R.string.home_new_message_tip, data.getName()));
        tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetMyMobileSuccess(@NotNull String phone) {
        // Only the local user record is updated; nothing on screen changes.
        UserData.Companion.getInstance().setPhone(phone);
    }

    @Override
    public void onNotBindPhone(@NotNull MobileBean data) {
        // Nothing on this screen hides the tip again once it is shown.
        findViewById(R.id.tv_bind_phone_tip).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBillingPaySuccess(String orderId, String originalJson, String signature) {
        MainTContract.Presenter presenter = getMPresenter();
        if (presenter != null) {
            presenter.checkInAppPayState(orderId, originalJson, signature);
        }
    }

    @Override
    public void onBillingError() {
    }

    @Override
    public void onBillingCanceled() {
    }

    @Override
    public void onPaySuccess(int payType, @Nullable String orderNo) {
        // The mine config is refreshed before the order number, which may be null, is passed on.
        ConfigReposity.Companion.getInstance().getMineDataConfig();
        MainTContract.Presenter presenter = getMPresenter();
        if (presenter != null) {
            presenter.orderSuccessGuiyin(orderNo);
        }
    }

    @Override
    public void onPayFailed() {
        shortToast(getString(R.string.home_pay_failed));
    }

    @Override
    public void onOrderSuccessGuiyin(@NotNull OrderGuiyinBean data, @Nullable String orderNo) {
    }

    @Override
    public void onReceiveBuyVip() {
        // A VIP purchase reloads the whole mine config, whereas a coin purchase below only
        // refreshes the money figure.
        ConfigReposity.Companion.getInstance().getMineDataConfig();
    }

    @Override
    public void onReceiveBuyCoin() {
        ConfigReposity.Companion.getInstance().refreshMoney();
    }

    @Override
    public void showCoinList(CoinBean data) {
        // The coin dialog receives the pay tag and the user's current coin balance as text.
        showBuySilverDialog(data.getPay_tag(), String.valueOf(UserData.Companion.getInstance().getFcoin()));
    }

    @Override
    public void onGetVipProductSuccess(VipPricesBean data) {
        showBuyVipDialog(data.getPayTag());
    }

    public static final class Companion {
        public final void start(@NotNull Context context) {
            context.startActivity(new Intent(context, MainTActivity.class));
        }
    }
}
