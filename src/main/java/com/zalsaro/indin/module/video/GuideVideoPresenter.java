/*
 * Sends the user's agree or decline choice from the guide video screen to the server's
 * recordingUser call through the remote repository, and ignores the answer.
 */
package com.zalsaro.indin.module.video;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.net.ApiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GuideVideoPresenter extends BasePresenter<GuideVideoContrsct.View> implements GuideVideoContrsct.Presenter {

    @Override
    public void recordingUser(boolean isAgree) {
        // The flag is sent as the text "true" or "false"; doOnSuccess is empty, so a successful
        // answer changes nothing on screen.
        DataManager.Companion.remoteRepository().recordingUser(String.valueOf(isAgree))
                .subscribe(new ApiObserver<BaseBean>(this, 0) {
                    @Override
                    public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                    }
                });
    }
}
