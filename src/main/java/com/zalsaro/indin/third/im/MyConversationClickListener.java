/*
 * Handles portrait taps in a RongIM chat screen by opening PersonalCenterActivity on top of the
 * current activity from ActivityStack. When BaseManager reports a live user, the id string is
 * first resolved by a remote getUserId call on the io scheduler, and the page opens as an anchor
 * profile once the result is observed on the main thread. Otherwise the id is parsed directly,
 * skipping system ids and the signed-in user's own id. Every other click callback returns false.
 */
package com.zalsaro.indin.third.im;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.view.View;

import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.AnchorIdUserModel;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.module.live.BaseManager;
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity;
import com.zalsaro.indin.utils.ActivityStack;
import com.zalsaro.indin.utils.SimpleObserver;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MyConversationClickListener implements RongIM.ConversationClickListener {
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        // The live-user test uses the UserInfo id, while the remote lookup and the direct path use
        // the separate id string s.
        if (BaseManager.getInstance().isLiveUser(userInfo.getUserId())) {
            try {
                // This try only covers building and subscribing the chain; the result arrives
                // later on the main thread.
                DataManager.remoteRepository().getUserId(s)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleObserver<AnchorIdUserModel>() {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }

                            // Runs later on the main thread, outside the try block, so a user_id
                            // that is not a number is caught here.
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!RongIMUtils.isSystemId(s) && !(UserData.getInstance().getUserId() + "").equals((userInfo.getUserId()))) {
            try {
                // Long.parseLong throws on a non-numeric s, which the catch below absorbs, so no
                // page opens.
                PersonalCenterActivity.start(ActivityStack.getInstance().currentActivity(), Long.parseLong(s), "", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns true on every path, marking the tap as handled even when no page was opened.
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        // Returning false leaves long presses and message clicks to the IM kit's default
        // behaviour.
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }
}
