/*
 * Pairs a presenter that asks the server for one live user to be matched with a view that either
 * shows that user or offers to try again.
 */
package com.zalsaro.indin.module.approch;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.MatchLiveUserBean;

import org.jetbrains.annotations.NotNull;

public interface ApprochContract {

    public interface Presenter extends IBasePresenter {

        void matchUser();
    }

    public interface View extends IBaseView {

        void showMatchedUser(@NotNull MatchLiveUserBean bean);

        void showReMatchView();
    }
}
