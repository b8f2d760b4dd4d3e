/*
 * Shows the VIP membership screen. For a user whom UserData reports as VIP, it shows a panel with
 * name, avatar and formatted expiry time. Other users see a product list, filled by the presenter
 * through onGetVipProductSuccess. Tapping a product turns its PayTagBean into a ProductInfo and
 * opens PayActivity, passing along any attributionUserId the screen was started with.
 * onReceiveBuyVip re-runs the same VIP check, so the layout switches after a purchase, and non-VIP
 * users leave through a confirmation dialog.
 */
package com.zalsaro.indin.module.membercenter;

import O0000o.O000O00o.O000000o.O0000OOo.PayTagBean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.entity.VipPricesBean;
import com.zalsaro.indin.module.pay.PayActivity;
import com.zalsaro.indin.module.pay.ProductInfo;
import com.zalsaro.indin.reportpoints.MyMobclickAgent;
import com.zalsaro.indin.utils.DateUtils;
import com.zalsaro.indin.utils.UIUtils;
import com.zalsaro.indin.widget.CustomDialog;
import com.zalsaro.indin.widget.DLCommonTitle;
import com.zalsaro.indin.widget.imageloader.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OpenVipActivity extends BaseMvpActivity<OpenVipContract.Presenter> implements OpenVipContract.View {

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Assigned in initView, and dereferenced by setListener and onGetVipProductSuccess, so
     * initView must run before either of them.
     */
    private OpenVipAdapter mOpenVipAdapter;

    /**
     * Gson with complex map key serialization, used to parse each product's getText3 JSON object
     * into the String-to-String map that ProductInfo takes.
     */
    private Gson mapGson = new GsonBuilder().enableComplexMapKeySerialization().create();

    /**
     * Last VipPricesBean received from the presenter, kept even when its pay tag list is null.
     */
    private VipPricesBean data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_vip;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Logs the entry event first, then picks the VIP or product layout from the current
        // UserData state.
        MyMobclickAgent.onEventEnterVip();
        refreshVipLevel();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        // Uses a transparent status bar that windows do not fit, registers view a5_ as the title
        // bar and leaves the navigation bar untouched.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                .titleBar(com.camshowlite.ind.R.id.a5_)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        UIUtils.lightScreenMode(this);

        // The list starts empty; products arrive later through onGetVipProductSuccess.
        mOpenVipAdapter = new OpenVipAdapter(R.layout.item_vip_product);
        ((RecyclerView) findViewById(R.id.rv_vip_product)).setAdapter(mOpenVipAdapter);
        ((RecyclerView) findViewById(R.id.rv_vip_product)).setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setListener() {
        ((DLCommonTitle) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> {
            onBackPressed();
        });

        mOpenVipAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Every adapter item is treated as a PayTagBean, and any other item type here would
            // throw ClassCastException.
            final PayTagBean payTagBean = (PayTagBean) mOpenVipAdapter.getData().get(position);
            // text3 must hold a JSON object with string values; for example, {"a":"1"} becomes a
            // map with key a and value 1.
            final Map<String, String> map = mapGson.fromJson(payTagBean.getText3(), new TypeToken<Map<String, String>>() {
            }.getType());
            final ProductInfo productInfo = new ProductInfo("Vip",
                    payTagBean.getId(),
                    payTagBean.getPrice_rmb(),
                    payTagBean.getMoneysymbol(),
                    payTagBean.getText4(),
                    map,
                    payTagBean.getText(),
                    payTagBean.getIsSubscribe(),
                    payTagBean.getGpname());
            // Forwards the attribution id this screen was launched with, which is null when start
            // got a null or empty id, because no extra is put then.
            PayActivity.Companion.start(OpenVipActivity.this, productInfo, getIntent().getStringExtra("attributionUserId"));
        });
    }

    @Override
    public void setTitle() {
        ((DLCommonTitle) findViewById(R.id.toolbar)).setToolTitle(getString(R.string.vip_title));
    }

    public final @Nullable
    String formatDouble(double d) {
        // Rounds away from zero to two decimals, then drops a zero fraction. 5.0 becomes 5.00,
        // Math.round gives 5, the difference is 0, so the result is "5". 3.141 rounds up to 3.15,
        // the difference is nonzero, so the result is "3.15". 2.50 prints as "2.5", because the
        // double keeps no trailing zero.
        BigDecimal bigDecimal = BigDecimal.valueOf(d).setScale(2, RoundingMode.UP);
        double _d = bigDecimal.doubleValue();
        if (Math.round(_d) - _d == 0) {
            return String.valueOf((long) _d);
        }
        return String.valueOf(_d);
    }

    @NotNull
    @Override
    public OpenVipContract.Presenter createPresenter() {
        return new OpenVipPresenter();
    }

    private void refreshVipLevel() {
        // VIP users see the info panel without the product label and list, and everyone else sees
        // only the label and list.
        if (UserData.Companion.isVip()) {
            ((RelativeLayout) findViewById(R.id.layout_vip_info)).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.tv_vip_product_label)).setVisibility(View.GONE);
            ((RecyclerView) findViewById(R.id.rv_vip_product)).setVisibility(View.GONE);

            ((TextView) findViewById(R.id.tv_nickname)).setText(UserData.Companion.getInstance().getName());

            try {
                final String endTimeStr = UserData.Companion.getInstance().getVipEndTime();
                SimpleDateFormat apiDateFormat = DateUtils.getApiDateTimeFormat();
                String endTime;

                // With no end time the expiry line is hidden instead of parsed.
                if (!TextUtils.isEmpty(endTimeStr)) {
                    ((TextView) findViewById(R.id.tv_vip_time)).setVisibility(View.VISIBLE);
                    // Parsed with the API date-time format and shown again in the line-separated
                    // date format; text that does not parse ends in the exception below.
                    Date date = apiDateFormat.parse(endTimeStr);
                    endTime = DateUtils.getLineSeparateDateFormat().format(date);
                    ((TextView) findViewById(R.id.tv_vip_time)).setText(getString(R.string.vip_expire_time) + endTime);
                } else {
                    ((TextView) findViewById(R.id.tv_vip_time)).setVisibility(View.GONE);
                }
            } catch (ParseException pE) {
                // ParseException is checked, so it is wrapped to propagate unchecked, and nothing
                // in this method catches it.
                throw new RuntimeException(pE);
            }

            // The default header image serves as the placeholder while loading and as the fallback
            // on error.
            ImageLoader.getInstance().load(UserData.Companion.getInstance().getHeadUrl())
                    .error(R.drawable.header_default)
                    .placeholder(R.drawable.header_default)
                    .with(this)
                    .into((CircleImageView) findViewById(R.id.civ_header));
        } else {
            ((RelativeLayout) findViewById(R.id.layout_vip_info)).setVisibility(View.GONE);

            ((TextView) findViewById(R.id.tv_vip_product_label)).setVisibility(View.VISIBLE);
            ((RecyclerView) findViewById(R.id.rv_vip_product)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Only non-VIP users are asked before leaving. The negative button's listener is the one
        // here that calls finish, and the positive button is given no listener.
        if (!UserData.Companion.isVip()) {
            new CustomDialog()
                    .setContent(getString(R.string.vip_back_dialog_content))
                    .setPositiveButton(getString(R.string.vip_back_dialog_confirm), null)
                    .setNegativeButton(getString(R.string.vip_back_dialog_cancel),
                            new CustomDialog.OnClickListener() {
                                @Override
                                public void onClick(@Nullable DialogFragment dialog, @Nullable View view) {
                                    finish();
                                }
                            })
                    .show(getSupportFragmentManager(), "vipDialog");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onGetVipProductSuccess(@NotNull VipPricesBean pVipPricesBean) {
        // Stored before the null check, so data is updated even when there are no pay tags to
        // show.
        this.data = pVipPricesBean;

        // A null pay tag list leaves the adapter's current items unchanged.
        if (pVipPricesBean.getPayTag() == null) return;
        mOpenVipAdapter.refresh(pVipPricesBean.getPayTag());
    }

    @Override
    public void onReceiveBuyVip() {
        // Re-runs the VIP check, so a purchase swaps the product list for the info panel once
        // UserData reports VIP.
        refreshVipLevel();
    }

    /**
     * The static entry points delegate to the shared Companion instance.
     */
    public static final void start(@NotNull Context context, @Nullable String attributionUserId) {
        Companion.start(context, attributionUserId);
    }

    public static final void start(@NotNull Context context) {
        Companion.start(context);
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * The marker argument is ignored, and this just chains to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(@NotNull Context context, @Nullable String attributionUserId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, OpenVipActivity.class);
            // A null or empty id adds no extra, so the launched screen reads null for
            // attributionUserId.
            if (!TextUtils.isEmpty(attributionUserId)) {
                intent.putExtra("attributionUserId", attributionUserId);
            }
            context.startActivity(intent);
        }

        public final void start(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Same as passing a null attribution id.
            start(context, null);
        }

    }

}
