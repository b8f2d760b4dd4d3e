/*
 * Pairs a presenter that fetches visitors by page number with a view that receives the visitors as
 * a non-null list.
 */
package com.zalsaro.indin.module.vt;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface VisitorContract {

    public interface Presenter extends IBasePresenter {

        void getVisitorDataFun(int page);


    }

    public interface ViewInterface extends IBaseView {

        void visitorDataFun(@NotNull List<VisitorBean> list);

    }

}
