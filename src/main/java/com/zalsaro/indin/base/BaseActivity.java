package com.zalsaro.indin.base;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.ConfigReposity;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.MoneyBean;
import com.zalsaro.indin.events.RefreshedMoneyEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.module.pay.PayActivity;
import com.zalsaro.indin.module.pay.ProductInfo;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.utils.ActivityStack;
import com.zalsaro.indin.utils.PermissionUtils;
import com.zalsaro.indin.utils.SimpleObserver;
import com.zalsaro.indin.utils.StatusBarUtils;
import com.zalsaro.indin.widget.floatingview.FloatingUtils;
import com.zalsaro.indin.widget.floatingview.FloatingView;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.calvonor.aanicedialog.OnSelectListener;
import com.calvonor.aanicedialog.RSBaseNiceDialog;
import com.calvonor.aanicedialog.RSPaymentSilverDialog;
import com.calvonor.aanicedialog.RSPaymentVipDialog;
import com.calvonor.aanicedialog.entity.AACoinBean;
import com.calvonor.aanicedialog.entity.AAPayTagBean;

import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {
    public static final int REQUEST_PERMISSION_CODE = 101;
    public static final com.zalsaro.indin.base.BaseActivity.Companion Companion = new com.zalsaro.indin.base.BaseActivity.Companion();
    public com.zalsaro.indin.utils.PermissionUtils.PermissionCallbacks mPermissionListener;
    public com.calvonor.aanicedialog.RSBaseNiceDialog paymentDlg;
    public com.google.gson.Gson mapGson = new GsonBuilder().enableComplexMapKeySerialization().create();
    
    public BaseActivity() {
        super();
    }
    
    /**
     * Read in both onCreate and onDestroy, so an override must return the same value for the whole
     * lifetime, or the immersion bar is set up without being destroyed.
     */
    public boolean isImmersionBarEnabled() {
        return false;
    }
    
    public void initData(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
    }
    
    public void initView() {
    }
    
    public void setListener() {
    }
    
    @org.jetbrains.annotations.Nullable()
    public com.zalsaro.indin.widget.loadingview.IStatusView getCustomLoadStatusView() {
        return null;
    }
    
    public void setScreenOrientation() {
        // portrait
        setRequestedOrientation(1);
    }
    
    public int getStatusColor() {
        return R.color.transparent;
    }
    
    public void setStatusBar() {
        StatusBarUtils.setStatusBarLightMode(this);
        StatusBarUtils.setWindowStatusBarColor(this, getStatusColor());
    }
    
    public float getTitleBarHeight() {
        return getResources().getDimension(R.dimen.dp_50);
    }
    
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2F).statusBarColor(R.color.transparent)
                .fitsSystemWindows(false).navigationBarEnable(false).init();
    }
    
    public void setTitle() {
    }
    
    /**
     * Setup order matters: the layout is inflated before the bars are styled and before initView
     * looks up views, listeners are attached before initData runs, and the activity is registered
     * on ActivityStack only after every hook has returned.
     */
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenOrientation();
        setContentView(getLayoutId());
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        } else {
            setStatusBar();
        }
        initView();
        setListener();
        initData(savedInstanceState);
        setTitle();
        ActivityStack.getInstance().pushActivity(this);
    }
    
    /**
     * Results are forwarded only after requestPermission has stored a listener; the listener stays
     * set for later requests.
     */
    @java.lang.Override()
    public void onRequestPermissionsResult(int requestCode, @org.jetbrains.annotations.NotNull()
    java.lang.String[] permissions, @org.jetbrains.annotations.NotNull()
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.PermissionCallbacks listener = this.mPermissionListener;
        if (listener != null) {
            PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults, listener);
        }
    }
    
    /**
     * Runs on every resume, so a dropped IM connection is retried each time a logged-in user
     * returns to any screen.
     */
    @java.lang.Override()
    public void onResume() {
        super.onResume();
        if (UserData.Companion.isLogin()) {
            RongIMUtils.checkAndConnect();
        }
    }
    
    /**
     * onStart and onStop use the same checkIfSkip test, so each attach of the floating view is
     * paired with a detach.
     */
    @java.lang.Override()
    public void onStart() {
        super.onStart();
        if (!FloatingUtils.checkIfSkip(this)) {
            FloatingView.get().attach(this);
        }
    }
    
    @java.lang.Override()
    public void onStop() {
        super.onStop();
        if (!FloatingUtils.checkIfSkip(this)) {
            FloatingView.get().detach(this);
        }
    }
    
    /**
     * The activity leaves ActivityStack before super.onDestroy runs, so stack walks during
     * teardown no longer see it.
     */
    @java.lang.Override()
    public void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
        if (isImmersionBarEnabled()) {
            ImmersionBar.with(this).destroy();
        }
    }
    
    public void shortToast(@org.jetbrains.annotations.NotNull()
    java.lang.String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }
    
    public void longToast(@org.jetbrains.annotations.NotNull()
    java.lang.String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }
    
    public abstract int getLayoutId();
    
    public final void requestPermission(@org.jetbrains.annotations.NotNull()
    java.lang.String[] permissions, @org.jetbrains.annotations.NotNull()
    com.zalsaro.indin.utils.PermissionUtils.PermissionCallbacks listener) {
        // The listener is stored before the request so the result callback can route it; every
        // request shares code 101.
        mPermissionListener = listener;
        PermissionUtils.requestPermissions(this, REQUEST_PERMISSION_CODE, permissions, listener);
    }
    
    /**
     * The dialog opens only when the refresh emits a value. The stored fcoin and stamp are updated
     * first, with stamp cast to int, which drops any fraction. The dialog still shows the caller's
     * aBalance string, not the refreshed one.
     */
    public final void showBuySilverDialog(@org.jetbrains.annotations.NotNull()
    java.util.List<? extends com.calvonor.aanicedialog.entity.AACoinBean> aSilverData, @org.jetbrains.annotations.NotNull()
    java.lang.String aBalance, @org.jetbrains.annotations.NotNull()
    androidx.fragment.app.FragmentManager aManager) {
        // refresh the balance first, then show the coin dialog
        DataManager.Companion.remoteRepository().refreshMoney().subscribe(new SimpleObserver<MoneyBean>() {
            @Override
            public void onNext(MoneyBean data) {
                UserData.Companion.getInstance().setFcoin(data.getFcoin());
                UserData.Companion.getInstance().setStamp((int) data.getStamp());
                RxBus.getInstance().post(new RefreshedMoneyEvent(ConfigReposity.class.getName()));
                BaseActivity.this.showBuyCoinDialog(aSilverData, aBalance, aManager);
            }
        });
    }
    
    public final void showBuyCoinDialog(@org.jetbrains.annotations.NotNull()
    java.util.List<? extends com.calvonor.aanicedialog.entity.AACoinBean> aSilverData, @org.jetbrains.annotations.NotNull()
    java.lang.String aBalance, @org.jetbrains.annotations.NotNull()
    androidx.fragment.app.FragmentManager aManager) {
        // Any visible payment dialog is dismissed first, so paymentDlg always tracks a single
        // dialog.
        if (isPaymentDlgShowing()) {
            RSBaseNiceDialog dialog = this.paymentDlg;
            if (dialog != null) {
                dialog.dismiss();
            }
            this.paymentDlg = null;
        }
        this.paymentDlg = RSPaymentSilverDialog.newInstance((List) aSilverData, aBalance, R.style.theme_5)
                .setOnSelectListener(new OnSelectListener() {
            @Override
            public final void onSelected(View view, int position) {
                Log.e("", "onCreate: " + String.valueOf(position));
                AACoinBean coinBean = aSilverData.get(position);
                // aft_tax_price holds a JSON object whose keys and values are all strings.
                Map<String, String> ratedPrices = BaseActivity.this.mapGson.fromJson(coinBean.getAft_tax_price(),
                        new TypeToken<Map<String, String>>() {}.getType());
                PayActivity.Companion.start(BaseActivity.this,
                        new ProductInfo("Coin", coinBean.getId(), String.valueOf(coinBean.getPrice()),
                        coinBean.getMoneysymbol(), coinBean.getCompany(), ratedPrices,
                        coinBean.getText2() + " " + BaseActivity.this.getString(R.string.recharge_coin_label), 0,
                        coinBean.getGpname()));
            }
        }).setDimAmount(0.3F).setGravity(80).show(aManager);
    }
    
    public final void showBuyVipDialog(@org.jetbrains.annotations.NotNull()
    java.util.List<? extends com.calvonor.aanicedialog.entity.AAPayTagBean> aVipData, @org.jetbrains.annotations.NotNull()
    androidx.fragment.app.FragmentManager aManager) {
        getFragmentManager();
        if (isPaymentDlgShowing()) {
            RSBaseNiceDialog dialog = this.paymentDlg;
            if (dialog != null) {
                dialog.dismiss();
            }
            this.paymentDlg = null;
        }
        this.paymentDlg = RSPaymentVipDialog.newInstance((List) aVipData, R.style.theme_5)
                .setOnSelectListener(new OnSelectListener() {
            @Override
            public final void onSelected(View view, int position) {
                Log.e("", "onCreate: " + String.valueOf(position));
                AAPayTagBean payTag = aVipData.get(position);
                // The VIP rated prices come from text3, again as a JSON object of string to
                // string.
                Map<String, String> ratedPrices = BaseActivity.this.mapGson.fromJson(payTag.getText3(),
                        new TypeToken<Map<String, String>>() {}.getType());
                PayActivity.Companion.start(BaseActivity.this,
                        new ProductInfo("Vip", payTag.getId(), String.valueOf(payTag.getPrice_rmb()), payTag.getMoneysymbol(),
                        payTag.getText4(), ratedPrices, payTag.getText(), payTag.getIsSubscribe(), payTag.getGpname()),
                        BaseActivity.this.getIntent().getStringExtra("attributionUserId"));
            }
        }).setMargin(10).setGravity(17).show(aManager);
    }
    
    /**
     * Fetches the balance, then calls the three-argument overload, which refreshes the balance
     * again before the dialog opens.
     */
    public final void showBuySilverDialog(@org.jetbrains.annotations.NotNull()
    java.util.List<? extends com.calvonor.aanicedialog.entity.AACoinBean> aSilverData, @org.jetbrains.annotations.NotNull()
    java.lang.String aBalance) {
        DataManager.Companion.remoteRepository().refreshMoney().subscribe(new SimpleObserver<MoneyBean>() {
            @Override
            public void onNext(MoneyBean data) {
                UserData.Companion.getInstance().setFcoin(data.getFcoin());
                UserData.Companion.getInstance().setStamp((int) data.getStamp());
                RxBus.getInstance().post(new RefreshedMoneyEvent(ConfigReposity.class.getName()));
                BaseActivity activity = BaseActivity.this;
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                activity.showBuySilverDialog(aSilverData, aBalance, supportFragmentManager);
            }
        });
    }
    
    public final void showBuyVipDialog(@org.jetbrains.annotations.NotNull()
    java.util.List<? extends com.calvonor.aanicedialog.entity.AAPayTagBean> aVipData) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        showBuyVipDialog(aVipData, supportFragmentManager);
    }
    
    /**
     * paymentDlg is cleared only when it was showing; otherwise the reference is left as is.
     */
    public final void dismissPaymentDlg() {
        if (isPaymentDlgShowing()) {
            RSBaseNiceDialog dialog = this.paymentDlg;
            if (dialog != null) {
                dialog.dismiss();
            }
            this.paymentDlg = null;
        }
    }
    
    /**
     * Returns true only when a dialog fragment exists, its Dialog has been created, and that
     * Dialog is on screen.
     */
    public final boolean isPaymentDlgShowing() {
        RSBaseNiceDialog dialogFragment = this.paymentDlg;
        if ((dialogFragment != null ? dialogFragment.getDialog() : null) != null) {
            Dialog dialog = dialogFragment.getDialog();
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }
    
    public final void forbidFlag() {
        try {
            // Returns early when the user's isDecorView setting is on, so FLAG_SECURE is never set
            // for that user.
            if (UserData.Companion.getInstance().isDecorView()) {
                return;
            }
            // FLAG_SECURE, then re-attach the decor view so the flag takes effect
            getWindow().setFlags(8192, 8192);
            Window window = getWindow();
            WindowManager windowManager = getWindowManager();
            windowManager.removeViewImmediate(window.getDecorView());
            windowManager.addView(window.getDecorView(), window.getAttributes());
        } catch (Exception e) {
        }
    }
    
    public final void onUserTokenError() {
    }
    
    public final void showBuyStampDialog() {
    }
    
    public static final class Companion {
        
        public Companion() {
            super();
        }
    }
}
