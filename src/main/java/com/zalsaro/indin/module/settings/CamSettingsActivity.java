package com.zalsaro.indin.module.settings;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.changepassword.ChangePwdActivity;
import com.zalsaro.indin.module.feedback.FeedBackActivity;
import com.zalsaro.indin.module.login_center.CamLoginActivity;
import com.zalsaro.indin.module.phonebind.BindPhoneActivity;
import com.zalsaro.indin.module.webview.CamWebViewActivity;
import com.zalsaro.indin.widget.DLCommonTitle;
import com.zalsaro.indin.widget.YBAboutUsDialog;
import com.gyf.barlibrary.ImmersionBar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\u0003\u0018\0 !2\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u00032\u00020\u0004:\u0001!B\u0005\u00a2\u0006\u0002\u0010\u0005J\b\u0010\u000f\u001a\u00020\u0002H\u0014J\u0012\u0010\u0010\u001a\u00020\u00112\b\u0010\u0012\u001a\u0004\u0018\u00010\u0013H\u0016J\b\u0010\u0014\u001a\u00020\u0011H\u0016J\b\u0010\u0015\u001a\u00020\u0011H\u0014J\b\u0010\u0016\u001a\u00020\u0011H\u0016J\b\u0010\u0017\u001a\u00020\u0011H\u0016J\u0012\u0010\u0018\u001a\u00020\u00112\b\u0010\u0019\u001a\u0004\u0018\u00010\u001aH\u0016J\b\u0010\u001b\u001a\u00020\u0011H\u0002J\b\u0010\u001c\u001a\u00020\u0011H\u0016J\u0010\u0010\u001d\u001a\u00020\u00112\u0006\u0010\u001e\u001a\u00020\u001fH\u0016J\b\u0010 \u001a\u00020\u0011H\u0002R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\b\u001a\u00020\t8TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\b\u0010\nR\u0014\u0010\u000b\u001a\u00020\f8TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\r\u0010\u000e\u00a8\u0006\""}, d2 = {"Lcom/zalsaro/indin/module/settings/CamSettingsActivity;", "Lcom/zalsaro/indin/base/BaseMvpActivity;", "Lcom/zalsaro/indin/module/settings/CamSettingsContract$Presenter;", "Lcom/zalsaro/indin/module/settings/CamSettingsContract$View;", "Landroid/view/View$OnClickListener;", "()V", "exitTime", "", "isImmersionBarEnabled", "", "()Z", "layoutId", "", "getLayoutId", "()I", "createPresenter", "initData", "", "savedInstanceState", "Landroid/os/Bundle;", "initImmersionBar", "initView", "onBindPhone", "onClearCacheSuccess", "onClick", "v", "Landroid/view/View;", "setPhone", "setTitle", "showCacheSize", "size", "", "versionOnClick", "Companion", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class CamSettingsActivity extends BaseMvpActivity<CamSettingsContract.Presenter> implements CamSettingsContract.View, View.OnClickListener {
    @NotNull
    public static final CamSettingsActivity.Companion Companion = new CamSettingsActivity.Companion(null);
    public long exitTime;

    private final void setPhone() {
        TextView textView = (TextView) findViewById(R.id.tv_phone);
        textView.setText(String.valueOf(UserData.Companion.getInstance().getPhone()));
        TextView textView2 = (TextView) findViewById(R.id.tv_modify_pwd);
        textView2.setVisibility(0);
    }

    // Enables the decor view once the version row has been tapped more than five times.
    private final void versionOnClick() {
        long count = this.exitTime;
        if (count > 5) {
            try {
                UserData.Companion.getInstance().setDecorView(true);
            } catch (Exception unused) {
            }
            Toast.makeText(this, "decorView is open", 0).show();
            return;
        }
        this.exitTime = count + 1;
    }

    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        CamSettingsContract.Presenter mPresenter = getMPresenter();
        if (mPresenter != null) {
            mPresenter.computeCacheSize(getCacheDir());
        }
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false, 0.2f).titleBar(com.camshowlite.ind.R.id.a5_).navigationBarEnable(false).init();
    }

    public void initView() {
        super.initView();
        ((DLCommonTitle) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CamSettingsActivity.this.finish();
            }
        });
        ((RelativeLayout) findViewById(R.id.layout_phone_bind)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.layout_feedback)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.layout_version)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.layout_clear_cache)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.layout_ua)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.layout_pa)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.layout_aboutus)).setOnClickListener(this);
        findViewById(R.id.layout_logout).setOnClickListener(view -> {
            CamSettingsContract.Presenter mPresenter = getMPresenter();
            if (mPresenter != null) {
                mPresenter.logout();
            }
        });
    }

    public void onLogout() {
        startActivity(new Intent(this, CamLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    public void onBindPhone() {
        setPhone();
    }

    public void onClearCacheSuccess() {
        String string = getString(R.string.setting_clear_success);
        shortToast(string);
    }

    public void onClick(@Nullable View v) {
        Integer viewId = null;
        if (v != null) {
            viewId = Integer.valueOf(v.getId());
        }
        if (viewId != null && viewId.intValue() == com.camshowlite.ind.R.id.sv) {
            if (TextUtils.isEmpty(UserData.Companion.getInstance().getPhone())) {
                BindPhoneActivity.Companion.start(this);
            } else {
                ChangePwdActivity.Companion.start(this);
            }
        } else if (viewId != null && viewId.intValue() == com.camshowlite.ind.R.id.sh) {
            FeedBackActivity.Companion.start(this);
        } else if (viewId != null && viewId.intValue() == com.camshowlite.ind.R.id.sb) {
            CamSettingsContract.Presenter mPresenter = getMPresenter();
            if (mPresenter != null) {
                mPresenter.clearCache(getCacheDir());
            }
        } else if (viewId != null && viewId.intValue() == com.camshowlite.ind.R.id.td) {
            versionOnClick();
        } else if (viewId != null && viewId.intValue() == com.camshowlite.ind.R.id.ta) {
            CamWebViewActivity.start(this, getString(R.string.terms_of_use), "https://api.service.example:8088//app/terms.html");
        } else if (viewId != null && viewId.intValue() == com.camshowlite.ind.R.id.su) {
            CamWebViewActivity.start(this, getString(R.string.privacy_policy), "https://api.service.example:8088//app/private.html");
        } else if (viewId != null && viewId.intValue() == com.camshowlite.ind.R.id.s6) {
            YBAboutUsDialog.init(R.style.theme_5).setMargin(20).show(getSupportFragmentManager());
        }
    }

    public void setTitle() {
        ((DLCommonTitle) findViewById(R.id.toolbar)).setToolTitle(getString(R.string.setting_title));
        TextView textView = (TextView) findViewById(R.id.tv_version);
        textView.setText("1.0.10");
        if (TextUtils.isEmpty(UserData.Companion.getInstance().getPhone())) {
            TextView textView2 = (TextView) findViewById(R.id.tv_phone);
            textView2.setText(getString(R.string.phone_bind_title));
            TextView textView3 = (TextView) findViewById(R.id.tv_modify_pwd);
            textView3.setVisibility(8);
            return;
        }
        setPhone();
    }

    public void showCacheSize(@NotNull String size) {
        TextView textView = (TextView) findViewById(R.id.tv_cache_size);
        textView.setText(size);
    }

    @NotNull
    public CamSettingsContract.Presenter createPresenter() {
        return new CamSettingsPresenter();
    }

    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007"}, d2 = {"Lcom/zalsaro/indin/module/settings/CamSettingsActivity$Companion;", "", "()V", "start", "", "context", "Landroid/content/Context;", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        public Companion() {
        }

        public final void start(@NotNull Context context) {
            context.startActivity(new Intent(context, CamSettingsActivity.class));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
