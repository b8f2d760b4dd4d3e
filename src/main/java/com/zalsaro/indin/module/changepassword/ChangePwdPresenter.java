package com.zalsaro.indin.module.changepassword;

import android.text.TextUtils;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.net.ApiObserver;
import com.zalsaro.indin.utils.CheckDataUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.Metadata(bv = {1, 0, 3}, k = 1, mv = {1, 4, 2}, d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J \u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\b2\u0006\u0010\n\u001a\u00020\bH\u0016\u00a8\u0006\u000b"}, d2 = {"Lcom/zalsaro/indin/module/changepassword/ChangePwdPresenter;", "Lcom/zalsaro/indin/base/BasePresenter;", "Lcom/zalsaro/indin/module/changepassword/ChangePwdContract$View;", "Lcom/zalsaro/indin/module/changepassword/ChangePwdContract$Presenter;", "()V", "modifyPwd", "", "oldPwd", "", "newPwd", "newPwd2", "app_zalsaroRelease"})
public final class ChangePwdPresenter extends com.zalsaro.indin.base.BasePresenter<com.zalsaro.indin.module.changepassword.ChangePwdContract.View> implements com.zalsaro.indin.module.changepassword.ChangePwdContract.Presenter {
    
    @java.lang.Override()
    public void modifyPwd(@org.jetbrains.annotations.NotNull()
    java.lang.String oldPwd, @org.jetbrains.annotations.NotNull()
    java.lang.String newPwd, @org.jetbrains.annotations.NotNull()
    java.lang.String newPwd2) {
        if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(newPwd2)) {
            if (!newPwd.equals(newPwd2)) {
                ChangePwdContract.View mView = getMView();
                if (mView != null) {
                    String string = App.Companion.getContext().getString(R.string.modify_pwd_tips_not_the_same);
                    mView.shortToast(string);
                }
                return;
            }
            if (!CheckDataUtils.checkPwd(newPwd)) {
                ChangePwdContract.View mView = getMView();
                if (mView != null) {
                    String string = App.Companion.getContext().getString(R.string.modify_pwd_tips_pwd_type_error);
                    mView.shortToast(string);
                }
                return;
            }
            DataManager.Companion.remoteRepository().newPassword(oldPwd, newPwd)
                    .subscribe(new ApiObserver<BaseBean>(this) {
                @Override
                public void doOnSuccess(@NotNull BaseBean data, @Nullable String s) {
                    ChangePwdContract.View mView = ChangePwdPresenter.this.getMView();
                    if (mView != null) {
                        mView.onModifyPwdSuccess(data);
                    }
                }
            });
            return;
        }
        ChangePwdContract.View mView = getMView();
        if (mView != null) {
            String string = App.Companion.getContext().getString(R.string.modify_pwd_tips_not_null);
            mView.shortToast(string);
        }
    }
    
    public ChangePwdPresenter() {
        super();
    }
}
