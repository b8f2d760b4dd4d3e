/*
 * A registration form that collects a nickname, sex and birthday, and registers through the
 * presenter. The birthday starts as 1 January 2001, and the date picker is built on first use and
 * reused after that. On submit, the name must be non-empty after trimming, and the presenter's
 * akeyRegist receives the name, a sex code and the birthday text. When the presenter reports
 * success, onRegisterSuccess opens the main screen, records the login, requests the mine-data
 * config, posts a LoginSuccessEvent and closes this screen.
 */
package com.zalsaro.indin.module.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.basic.LoginHelper;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.ConfigReposity;
import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.events.LoginSuccessEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.utils.DateUtils;
import com.zalsaro.indin.widget.DLCommonTitle;
import com.zalsaro.indin.widget.picker.DateTimePicker;

import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RegisterActivity extends BaseMvpActivity<RegisterContract.Presenter> implements RegisterContract.View {
    /**
     * Built with the private no-argument constructor, so this field is the only instance.
     */
    @NotNull
    public static final RegisterActivity.Companion Companion = new RegisterActivity.Companion();
    /**
     * Null until the first tap on the birthday field.
     */
    @Nullable
    private DateTimePicker timePicker;

    @NotNull
    @Override
    public RegisterContract.Presenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Calendar.set changes only the date and keeps the current time of day, which is fine
        // because only the date is formatted.
        Calendar birthday = Calendar.getInstance();
        birthday.set(2001, Calendar.JANUARY, 1);
        ((TextView) findViewById(R.id.tv_birthday)).setText(DateUtils.getCommonDateFormat().format(birthday.getTime()));
        // The loading view is shown when UserData reports no successful location.
        if (!UserData.Companion.getInstance().isLocationSuccess()) {
            setLoadingView(true);
        }
    }

    @Override
    public void setListener() {
        ((DLCommonTitle) findViewById(R.id.toolbar)).setNavigationOnClickListener(view -> finish());
        findViewById(R.id.tv_birthday).setOnClickListener(view -> showDatePicker());
        findViewById(R.id.btn_submit).setOnClickListener(view -> {
            // The name is trimmed, so a name made only of spaces counts as empty and is rejected
            // with a hint toast.
            String name = ((EditText) findViewById(R.id.et_nick_name)).getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                shortToast(getString(R.string.edit_info_hint_nickname));
                return;
            }
            // rb_woman maps to 2, and any other state, including nothing checked, maps to 1.
            int sex = ((RadioGroup) findViewById(R.id.rg_sex)).getCheckedRadioButtonId() == R.id.rb_woman ? 2 : 1;
            // The birthday is sent as the displayed text in the common date format, coming either
            // from the default or from the picker.
            String birthday = ((TextView) findViewById(R.id.tv_birthday)).getText().toString();
            RegisterContract.Presenter presenter = getMPresenter();
            if (presenter != null) {
                presenter.akeyRegist(name, sex, birthday);
            }
        });
    }

    private void showDatePicker() {
        // The first tap builds a picker limited to dates from 1 January 1919 to today, with 1
        // January 2001 preselected.
        if (timePicker == null) {
            Calendar startDate = Calendar.getInstance();
            startDate.set(1919, Calendar.JANUARY, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(new Date());
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(2001, Calendar.JANUARY, 1);
            // Confirming a date writes it into tv_birthday, which the submit handler reads.
            timePicker = DateTimePicker.newInstance(this).setRangeDate(startDate, endDate).setDate(selectedDate)
                    .setOnConfirmListener((date, view) -> ((TextView) findViewById(R.id.tv_birthday))
                            .setText(DateUtils.getCommonDateFormat().format(date)));
        }
        timePicker.show();
    }

    @Override
    public void onRegisterSuccess(@NotNull LoginBean loginBean) {
        // The main screen is started before the login is recorded and the event is posted; this
        // screen finishes last.
        MainTActivity.start(this);
        LoginHelper.onLogin(loginBean);
        ConfigReposity.Companion.getInstance().getMineDataConfig();
        RxBus.getInstance().post(new LoginSuccessEvent(""));
        finish();
    }

    public static final class Companion {

        public final void start(@NotNull Context context) {
            // Starts the screen with no extras.
            context.startActivity(new Intent(context, RegisterActivity.class));
        }

        private Companion() {
        }
    }
}
