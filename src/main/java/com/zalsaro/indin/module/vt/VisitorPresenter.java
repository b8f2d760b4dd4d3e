/*
 * Loads the visitor list from the server's visitorInfoFun answer and hands it to the attached
 * View, sending one request per call and keeping no paging state.
 */
package com.zalsaro.indin.module.vt;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.net.ApiObserver;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VisitorPresenter extends BasePresenter<VisitorContract.ViewInterface> implements VisitorContract.Presenter {

    @Override
    public void getVisitorDataFun(int page) {
        DataManager.Companion.remoteRepository().visitorInfoFun()
                .subscribe(new ApiObserver<VisitorsInfo>(this) {
                    @Override
                    public void doOnSuccess(@NotNull VisitorsInfo data, @Nullable String msg) {
                        VisitorContract.ViewInterface mView = VisitorPresenter.this.getMView();
                        if (mView != null) {
                            List<VisitorBean> list = data.getList();
                            // A null list becomes an empty one, so the fragment shows its empty
                            // view instead of receiving null; a detached View drops the answer.
                            mView.visitorDataFun(list != null ? list : new ArrayList<VisitorBean>());
                        }
                    }
                });
    }
}
