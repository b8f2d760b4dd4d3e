/*
 * Builds four sign-in rows with flags 1 to 4 and reacts to a tap on one. For any flag other than
 * 2, the flag is kept in channel while the presenter checks the outside account id. The reply
 * either logs in at once or triggers thirdlogin with channel as the register type. Both routes end
 * in login, which opens home, stores the session, refreshes config and posts a login event; the
 * presenter's loginSuccess closes this screen.
 */
package com.zalsaro.indin.module.login_center.multipelogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseMvpActivity;
import com.zalsaro.indin.basic.LoginHelper;
import com.zalsaro.indin.configs.ConfigReposity;
import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.datamodel.entity.MultipeLoginBean;
import com.zalsaro.indin.events.LoginSuccessEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.login_center.CamLoginActivity;
import com.zalsaro.indin.widget.DLCommonTitle;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import thirdparty.signin.OutsideAccount;

/** Picks a way of signing in: phone goes to the login screen, the others check the outside account and log in or register with it. */
public final class CamMultipeLoginActivity extends BaseMvpActivity<CamMultipeLoginContract.Presenter> implements CamMultipeLoginContract.View {
    @NotNull
    public static final CamMultipeLoginActivity.Companion Companion = new CamMultipeLoginActivity.Companion();
    /**
     * Flag of the last non-2 row tapped; it is read only when the check reply asks for
     * registration, so a second tap before that reply changes the register type.
     */
    private int channel;

    @NotNull
    @Override
    public CamMultipeLoginContract.Presenter createPresenter() {
        return new CamMultipeLoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multipe_login;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        List<MultipeLoginBean> ways = new ArrayList<>();
        // Four rows with flags 1, 2, 3 and 4 in that order; pick receives the tapped row's flag.
        for (int flag = 1; flag <= 4; flag++) {
            MultipeLoginBean way = new MultipeLoginBean();
            way.setImageFlag(flag);
            ways.add(way);
        }
        CamMultipeLoginAdapter adapter = new CamMultipeLoginAdapter(R.layout.item_multipe_login);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_login);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setNewData(ways);
        // position indexes the same list given to the adapter, so position 1 yields flag 2.
        adapter.setOnItemClickListener((a, view, position) -> pick(ways.get(position).getImageFlag()));
    }

    @Override
    public void setListener() {
        ((DLCommonTitle) findViewById(R.id.toolbar)).setNavigationOnClickListener(view -> finish());
    }

    private void pick(int flag) {
        // Flag 2 opens the login screen and skips both channel and the presenter.
        if (flag == 2) {
            CamLoginActivity.Companion.start(this);
            return;
        }
        channel = flag;
        CamMultipeLoginContract.Presenter presenter = getMPresenter();
        if (presenter != null) {
            // OutsideAccount.id comes from a static field and may be null, which the presenter
            // accepts.
            presenter.checkThird(OutsideAccount.id, flag);
        }
    }

    @Override
    public void checkThirdSuccess(@NotNull LoginBean data) {
        // A non-empty token means the outside account can log in now; an empty or null token leads
        // to registration with the outside profile fields.
        if (!TextUtils.isEmpty(data.getToken())) {
            login(data);
            return;
        }
        CamMultipeLoginContract.Presenter presenter = getMPresenter();
        if (presenter != null) {
            // channel is sent as the register type, so tapping flag 3 registers with type 3.
            presenter.thirdlogin(OutsideAccount.name, OutsideAccount.email, OutsideAccount.photoUrl, OutsideAccount.id, channel);
        }
    }

    @Override
    public void thirdLoginSuccess(@NotNull LoginBean data) {
        login(data);
    }

    private void login(LoginBean data) {
        MainTActivity.start(this);
        LoginHelper.onLogin(data);
        ConfigReposity.Companion.getInstance().getMineDataConfig();
        RxBus.getInstance().post(new LoginSuccessEvent(""));
    }

    /**
     * login does not finish this screen; it closes only when the presenter reports success here.
     */
    @Override
    public void loginSuccess() {
        finish();
    }

    public static final class Companion {

        public final void start(@NotNull Context context) {
            context.startActivity(new Intent(context, CamMultipeLoginActivity.class));
        }

        private Companion() {
        }
    }
}
