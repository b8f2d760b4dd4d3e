package com.zalsaro.indin.module.video;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001:\u0002\u0002\u0003\u00a8\u0006\u0004", d2 = {"Lcom/zalsaro/indin/module/video/GuideVideoContrsct;", "", "Presenter", "View", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public abstract interface GuideVideoContrsct {
    
    @Metadata(bv = {1, 0, 3}, d1 = "\0\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002", d2 = {"Lcom/zalsaro/indin/module/video/GuideVideoContrsct$View;", "Lcom/zalsaro/indin/base/IBaseView;", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public static abstract interface View extends com.zalsaro.indin.base.IBaseView {
    }
    
    @Metadata(bv = {1, 0, 3}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006", d2 = {"Lcom/zalsaro/indin/module/video/GuideVideoContrsct$Presenter;", "Lcom/zalsaro/indin/base/IBasePresenter;", "recordingUser", "", "isAgree", "", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public static abstract interface Presenter extends com.zalsaro.indin.base.IBasePresenter {
        
        public abstract void recordingUser(boolean isAgree);
    }
}
