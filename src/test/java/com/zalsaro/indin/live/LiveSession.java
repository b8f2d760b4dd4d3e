package com.zalsaro.indin.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.live.core.HostCommUtils;

import com.cysaro.host.utils.entity.UserMode;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.ConfigReposity;
import com.zalsaro.indin.module.message.conversation.MyConversationActivity;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.third.live.LiveHostBridge;

import backend.Store;

import io.rong.imlib.model.Conversation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: a stored user signed in to the host, then to the video-dating part as the host's login does. */
final class LiveSession {
    private LiveSession() {
    }

    static Store.User signIn(String phone, String name, int sex) {
        Store.User user = TestBackend.signIn(phone, name, sex);
        LiveHostBridge.login();
        TestBackend.waitFor(() -> {
            UserMode mode = HostCommUtils.getInstance().getUserMode();
            return mode != null && String.valueOf(user.id).equals(mode.id);
        });
        return user;
    }

    /** Makes the user VIP with coins in the stand-in, then lets the app load its data as it does after a purchase. */
    static void vipWithCoins(long userId, double coins) {
        TestBackend.setVip(userId, 1);
        TestBackend.addCoins(userId, coins);
        ConfigReposity.Companion.getInstance().getMineDataConfig();
        TestBackend.waitFor(() -> UserData.Companion.isVip() && UserData.Companion.getInstance().getFcoin() >= coins);
    }

    /** The private chat with the IM id, opened as the app opens a conversation. */
    static MyConversationActivity chatWith(String targetId) {
        Application app = RuntimeEnvironment.getApplication();
        RongIMUtils.startConversation(app, Conversation.ConversationType.PRIVATE, targetId, "Anchor");
        Intent open = null;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getData() != null && next.getData().getQueryParameter("targetId") != null) open = next;
        }
        return Robolectric.buildActivity(MyConversationActivity.class, open).setup().get();
    }

    /** A stored user who is a live anchor, so the hall lists them. */
    static Store.User anchor(String phone, String name) {
        Store.User user = TestBackend.get().addUser(phone, "secret", name, 2, 23, "Pune");
        TestBackend.get().setLive(user.id, "");
        return user;
    }
}
