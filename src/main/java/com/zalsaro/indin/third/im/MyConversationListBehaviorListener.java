/*
 * Handles portrait taps in the RongIM conversation list by opening PersonalCenterActivity for the
 * tapped user. Live users are resolved through the remote getUserId lookup and opened as anchor
 * profiles on the main thread. Other non-system ids are parsed directly. Unlike the chat screen
 * handler, there is no check against the signed-in user's id and no try around the subscription.
 * The remaining callbacks return false.
 */
package com.zalsaro.indin.third.im;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.view.View;

import com.zalsaro.indin.datamodel.AnchorIdUserModel;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.module.live.BaseManager;
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity;
import com.zalsaro.indin.utils.ActivityStack;
import com.zalsaro.indin.utils.SimpleObserver;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

public class MyConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        // Same remote lookup as in the chat screen; a non-numeric user id is caught in onNext.
        if (BaseManager.getInstance().isLiveUser(s)) {
            DataManager.remoteRepository().getUserId(s)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<AnchorIdUserModel>() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }

                        @Override
                        public void onNext(AnchorIdUserModel model) {
                            try {
                                PersonalCenterActivity.start(ActivityStack.getInstance().currentActivity()
                                        , Long.parseLong(model.getUser_id())
                                        , model.getAnchor_id()
                                        , true);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else if (!RongIMUtils.isSystemId(s)) {
            try {
                // A non-numeric s makes parseLong throw, which the catch absorbs.
                PersonalCenterActivity.start(ActivityStack.getInstance().currentActivity(), Long.parseLong(s), "", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // True on every path, so the list's default portrait action does not run.
        return true;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        // False leaves long presses and conversation clicks to the list's default handling.
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }
}
