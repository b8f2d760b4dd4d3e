package com.zalsaro.indin.module.changepassword;

@kotlin.Metadata(bv = {1, 0, 3}, k = 1, mv = {1, 4, 2}, d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0005"}, d2 = {"Lcom/zalsaro/indin/module/changepassword/ChangePwdContract;", "", "()V", "Presenter", "View", "app_zalsaroRelease"})
public final class ChangePwdContract {
    
    @kotlin.Metadata(bv = {1, 0, 3}, k = 1, mv = {1, 4, 2}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J \u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0007\u001a\u00020\u0005H&\u00a8\u0006\b"}, d2 = {"Lcom/zalsaro/indin/module/changepassword/ChangePwdContract$Presenter;", "Lcom/zalsaro/indin/base/IBasePresenter;", "modifyPwd", "", "oldPwd", "", "newPwd", "newPwd2", "app_zalsaroRelease"})
    public static abstract interface Presenter extends com.zalsaro.indin.base.IBasePresenter {
        
        public abstract void modifyPwd(@org.jetbrains.annotations.NotNull()
        java.lang.String oldPwd, @org.jetbrains.annotations.NotNull()
        java.lang.String newPwd, @org.jetbrains.annotations.NotNull()
        java.lang.String newPwd2);
    }
    
    @kotlin.Metadata(bv = {1, 0, 3}, k = 1, mv = {1, 4, 2}, d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006"}, d2 = {"Lcom/zalsaro/indin/module/changepassword/ChangePwdContract$View;", "Lcom/zalsaro/indin/base/IBaseView;", "onModifyPwdSuccess", "", "data", "Lcom/zalsaro/indin/datamodel/entity/BaseBean;", "app_zalsaroRelease"})
    public static abstract interface View extends com.zalsaro.indin.base.IBaseView {
        
        public abstract void onModifyPwdSuccess(@org.jetbrains.annotations.NotNull()
        com.zalsaro.indin.datamodel.entity.BaseBean data);
    }
}
