package com.zalsaro.indin.live;

import app.live.core.HostCommUtils;

import com.cysaro.host.utils.entity.UserMode;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.third.live.LiveHostBridge;

import backend.Store;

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

    /** A stored user who is a live anchor, so the hall lists them. */
    static Store.User anchor(String phone, String name) {
        Store.User user = TestBackend.get().addUser(phone, "secret", name, 2, 23, "Pune");
        TestBackend.get().setLive(user.id, "a" + user.id, "");
        return user;
    }
}
