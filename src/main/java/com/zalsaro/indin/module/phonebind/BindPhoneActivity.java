/*
 * Screen for binding a phone number. The user requests a code, then submits phone, code and
 * password, and the presenter validates the input and calls the server. On success the number is
 * saved to the user data, a BindPhoneEvent is posted, and the screen closes.
 */
package com.zalsaro.indin.module.phonebind;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.events.BindPhoneEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.widget.DLCommonTitle;

import org.jetbrains.annotations.NotNull;

public final class BindPhoneActivity extends BaseMvpActivity<BindPhoneContract.Presenter> implements BindPhoneContract.View {
    @NotNull
    public static final BindPhoneActivity.Companion Companion = new BindPhoneActivity.Companion();

    @NotNull
    @Override
    public BindPhoneContract.Presenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void setListener() {
        ((DLCommonTitle) findViewById(R.id.toolbar)).setNavigationOnClickListener(view -> finish());
        // Taps do nothing while no presenter is attached, and the fields are read and trimmed at
        // the moment of the tap.
        findViewById(R.id.tv_get_code).setOnClickListener(view -> {
            BindPhoneContract.Presenter presenter = getMPresenter();
            if (presenter != null) {
                presenter.getCode(text(R.id.et_phone));
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(view -> {
            BindPhoneContract.Presenter presenter = getMPresenter();
            if (presenter != null) {
                presenter.bindPhone(text(R.id.et_phone), text(R.id.et_code), text(R.id.et_pwd));
            }
        });
    }

    @Override
    public void setTitle() {
        ((DLCommonTitle) findViewById(R.id.toolbar)).setToolTitle(getString(R.string.phone_bind_title));
    }

    @NotNull
    private String text(int editTextId) {
        // Because of the trim, a field of only spaces reaches the presenter as empty and fails its
        // empty check.
        return ((EditText) findViewById(editTextId)).getText().toString().trim();
    }

    /**
     * Disables the get-code button once the server accepts the request; nothing in this class
     * enables it again.
     */
    @Override
    public void onGetCodeSuccess() {
        ((TextView) findViewById(R.id.tv_get_code)).setEnabled(false);
    }

    @Override
    public void onBindPhoneSuccess(@NotNull String phone) {
        // The phone is stored before the event is posted, so a receiver that reads UserData when
        // the event arrives sees the new number.
        UserData.Companion.getInstance().setPhone(phone);
        RxBus.getInstance().post(new BindPhoneEvent(BindPhoneActivity.class.getName()));
        finish();
    }

    public static final class Companion {

        public final void start(@NotNull Context context) {
            context.startActivity(new Intent(context, BindPhoneActivity.class));
        }

        private Companion() {
        }
    }
}
