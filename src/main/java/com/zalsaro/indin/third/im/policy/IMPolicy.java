/*
 * Sends a greeting chat message and removes a private conversation that holds at most one message,
 * both through RongIMUtils. The static sendGreetPolicyMsg forwards to the single Companion
 * instance. That instance first reports an event through MyMobclickAgent, then sends the greeting
 * text with its extra string. deleteConversationIfNotContact fetches recent messages and decides
 * from their count whether to drop the conversation. Both calls return at once, and their outcomes
 * arrive later in callbacks.
 */
package com.zalsaro.indin.third.im.policy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.zalsaro.indin.datamodel.entity.SayHelloBean;
import com.zalsaro.indin.reportpoints.MyMobclickAgent;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.utils.SimpleObserver;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IMPolicy {

    @NotNull
    public static final Companion Companion = new Companion();

    public static final void sendGreetPolicyMsg(@NotNull String targetId, @NotNull SayHelloBean data) {
        Companion.sendGreetPolicyMsg(targetId, data);
    }

    public static final class Companion{
        public final void sendGreetPolicyMsg(@NotNull final String targetId,@NotNull SayHelloBean data) {
            MyMobclickAgent.onEventInitiateQA();
            // Both callbacks do nothing, so the caller learns nothing about whether the send
            // worked.
            RongIMUtils.sendTextMessage(targetId, data.getHello_content(), data.getContent_extra(), new RongIMUtils.Callback<Integer>() {
                public void onSuccess(@Nullable Integer data) {
                }

                public void onFail(@Nullable String msg) {
                }
            });
        }

        public final void deleteConversationIfNotContact(@NotNull final String targetId) {
            // A count of 2 is all the size check below needs; e.g. a conversation with five
            // messages returns two and is kept.
            RongIMUtils.getLastestMsg(targetId, 2, new RongIMUtils.Callback<List<? extends Message>>() {
                public void onSuccess(@Nullable List<? extends Message> data) {
                    // Only one message or none: the conversation never got a reply
                    if(data == null || data.size() <= 1) {
                        // subscribeOn runs the emission, and so removeConversation, on the Android
                        // main thread instead of the callback's thread.
                        Observable.just(targetId).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SimpleObserver<String>() {
                                    public void onNext(@NotNull String targetId) {
                                        // Only the PRIVATE conversation with this id is removed;
                                        // the null argument passes no result callback.
                                        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetId, null);
                                    }
                                });
                    }

                }

                public void onFail(@Nullable String msg) {
                }
            });
        }

        public Companion() {
        }
    }
}
