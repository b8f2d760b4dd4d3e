/*
 * Shows the user's coin balance and a list of coin packs, then opens the payment screen for
 * whichever pack is tapped. initView must run before setListener, because setListener reads
 * mAdapter, which is created in initView. initData shows the balance from UserData and asks the
 * presenter for the pack list. The presenter answers through showCoinList, which fills the detail
 * text and hands the packs to the adapter. A tapped pack is turned into a ProductInfo for
 * PayActivity.
 */
package com.zalsaro.indin.module.recharge;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvonor.aanicedialog.entity.AACoinBean;
import com.google.gson.reflect.TypeToken;
import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.CoinBean;
import com.zalsaro.indin.module.pay.PayActivity;
import com.zalsaro.indin.module.pay.ProductInfo;
import com.zalsaro.indin.widget.DLCommonTitle;

import java.math.BigDecimal;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Coin recharge: the current balance and the coin packs; tapping a pack opens checkout for it.
 */
public final class RechargeCoinActivity extends BaseMvpActivity<RechargeCoinContract.Presenter> implements RechargeCoinContract.View {

    /**
     * Lets callers launch this screen with Companion.start(context), or with the static start that
     * forwards to it.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Null until initView runs, so every method that uses it depends on initView having run first.
     */
    private RechargeCoinAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_coin;
    }

    @NotNull
    @Override
    public RechargeCoinContract.Presenter createPresenter() {
        return new RechargeCoinPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        // RechargeStampActivity uses the same row layout, item_recharge.
        mAdapter = new RechargeCoinAdapter(R.layout.item_recharge);
        ((RecyclerView) findViewById(R.id.rv_recharge)).setAdapter(mAdapter);
        ((RecyclerView) findViewById(R.id.rv_recharge)).setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setListener() {
        ((DLCommonTitle) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> onBackPressed());

        // The position indexes the adapter's current data, so the pack read here is the one drawn
        // in the tapped row.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            final AACoinBean coinBean = mAdapter.getData().get(position);
            // aft_tax_price holds a JSON object whose keys and values are all strings.
            final Map<String, String> ratedPrices = mapGson.fromJson(coinBean.getAft_tax_price(), new TypeToken<Map<String, String>>() {
            }.getType());
            // Builds the checkout item from the pack's id, price as a string, money symbol,
            // company, parsed price map, display label and gpname. For example, a text2 of "100"
            // gives the label "100" followed by a space and the coin label string.
            PayActivity.Companion.start(RechargeCoinActivity.this,
                    new ProductInfo(PayActivity.TYPE_COIN, coinBean.getId(), String.valueOf(coinBean.getPrice()),
                            coinBean.getMoneysymbol(), coinBean.getCompany(), ratedPrices,
                            coinBean.getText2() + " " + getString(R.string.recharge_coin_label), 0,
                            coinBean.getGpname()));
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The balance comes from local UserData, so it is shown before the network list arrives.
        refreshMoney();
        // With no presenter, no list is requested and the list stays empty.
        RechargeCoinContract.Presenter presenter = getMPresenter();
        if (presenter != null) {
            presenter.getCoinList();
        }
    }

    @Override
    public void setTitle() {
        ((DLCommonTitle) findViewById(R.id.toolbar)).setToolTitle(getString(R.string.recharge_coin_title));
    }

    @Override
    public void showCoinList(@NotNull CoinBean data) {
        ((TextView) findViewById(R.id.tv_recharge_detail)).setText(data.getFcoin_detail());
        // The adapter copies the list before showing it.
        mAdapter.refresh(data.getPay_tag());
    }

    @Override
    public void refreshMoney() {
        // stripTrailingZeros alone can produce scientific notation: a balance of 120 becomes
        // 1.2E+2, which toPlainString prints as "120". A balance of 1.50 prints as "1.5".
        String balance = BigDecimal.valueOf(UserData.Companion.getInstance().getFcoin()).stripTrailingZeros().toPlainString();
        ((TextView) findViewById(R.id.tv_recharge_balance)).setText(getString(R.string.silver_coin_title) + balance);
    }

    /**
     * A static entry point that forwards to Companion.start.
     */
    public static final void start(@NotNull Context context) {
        Companion.start(context);
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * The marker is ignored; it exists only to pick this overload.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Sends no extras, so the screen needs no arguments to start.
            context.startActivity(new Intent(context, RechargeCoinActivity.class));
        }
    }
}
