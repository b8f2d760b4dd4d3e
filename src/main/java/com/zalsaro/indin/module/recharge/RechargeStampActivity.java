/*
 * The stamp counterpart of the coin recharge screen: it shows the user's stamp count and the stamp
 * packs, and opens checkout for the tapped pack. initView creates mAdapter, which setListener
 * needs, so initView must run first. initData only requests the list. The count is shown from
 * UserData on every onResume and again when the presenter reports a stamp purchase through
 * onReceiveBuyStampEvent. The presenter delivers packs through showStampList.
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

import com.google.gson.reflect.TypeToken;
import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.StampBean;
import com.zalsaro.indin.module.pay.PayActivity;
import com.zalsaro.indin.module.pay.ProductInfo;
import com.zalsaro.indin.widget.DLCommonTitle;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stamp recharge: the current stamp count and the stamp packs; tapping a pack opens checkout for it.
 */
public final class RechargeStampActivity extends BaseMvpActivity<RechargeStampContract.Presenter> implements RechargeStampContract.View {

    /**
     * Lets callers launch this screen with Companion.start(context), or with the static start.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Created in initView; null before that.
     */
    private RechargeStampAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_stamp;
    }

    @NotNull
    @Override
    public RechargeStampContract.Presenter createPresenter() {
        return new RechargeStampPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        // Shares the item_recharge row layout with the coin screen.
        mAdapter = new RechargeStampAdapter(R.layout.item_recharge);
        ((RecyclerView) findViewById(R.id.rv_recharge)).setAdapter(mAdapter);
        ((RecyclerView) findViewById(R.id.rv_recharge)).setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setListener() {
        ((DLCommonTitle) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> onBackPressed());

        // The position indexes the adapter's current data, so the pack read here is the one in the
        // tapped row.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The price sent to checkout comes from getRmb, the same field the adapter shows as
            // the price.
            final StampBean.StampConfigListBean stampBean = mAdapter.getData().get(position);
            // aft_tax_price holds a JSON object whose keys and values are all strings.
            final Map<String, String> ratedPrices = mapGson.fromJson(stampBean.getAft_tax_price(), new TypeToken<Map<String, String>>() {
            }.getType());
            // A stamp pack carries no store product name; the checkout takes an empty one.
            PayActivity.Companion.start(RechargeStampActivity.this,
                    new ProductInfo(PayActivity.TYPE_STAMP, stampBean.getId(), String.valueOf(stampBean.getRmb()),
                            stampBean.getMoneysymbol(), stampBean.getCompany(), ratedPrices,
                            stampBean.getStamp() + " " + getString(R.string.recharge_stamp_label), 0,
                            ""));
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Unlike the coin screen, initData does not show the balance here; onResume does that.
        loadStampList();
    }

    /**
     * The count is shown again on every return, e.g. from checkout.
     */
    @Override
    public void onResume() {
        super.onResume();
        showStampCount();
    }

    @Override
    public void setTitle() {
        ((DLCommonTitle) findViewById(R.id.toolbar)).setToolTitle(getString(R.string.recharge_stamp_title));
    }

    private void loadStampList() {
        // With no presenter, no request is made and the list stays empty.
        RechargeStampContract.Presenter presenter = getMPresenter();
        if (presenter != null) {
            presenter.getStampConfigList();
        }
    }

    /**
     * Appends the raw stamp count from UserData to the chat_stamp string. For example, a count of
     * 5 puts "5" right after that string.
     */
    private void showStampCount() {
        ((TextView) findViewById(R.id.tv_recharge_balance)).setText(getString(R.string.chat_stamp) + UserData.Companion.getInstance().getStamp());
    }

    @Override
    public void showStampList(@NotNull StampBean data) {
        ((TextView) findViewById(R.id.tv_recharge_detail)).setText(data.getStamp_detail());
        // The list goes to the adapter as it is, with no copy.
        mAdapter.refresh(data.getStamp_config_list());
    }

    @Override
    public void onReceiveBuyStampEvent() {
        // Reads the count again from UserData and shows it.
        showStampCount();
    }

    public static final void start(@NotNull Context context) {
        // A static entry point that forwards to Companion.start.
        Companion.start(context);
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            // The marker is ignored; it exists only to pick this overload.
            this();
        }

        public final void start(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Sends no extras.
            context.startActivity(new Intent(context, RechargeStampActivity.class));
        }
    }
}
