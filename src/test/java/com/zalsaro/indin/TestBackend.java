package com.zalsaro.indin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalsaro.indin.module.login_center.CamLoginActivity;

import backend.Backend;

import java.util.function.BooleanSupplier;

/** Test helper: one backend stand-in per test sandbox, the app pointed at it; waiting for the app's RxJava calls. */
public final class TestBackend {
    private static Backend backend;

    private TestBackend() {
    }

    public static synchronized Backend get() {
        if (backend == null) {
            try {
                backend = Backend.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("app.api.baseUrl", backend.baseUrl());
        }
        return backend;
    }

    // ---- paid state: test code only (the stand-in itself answers unpaid) ----

    /** VIP at the level without an end date (0 ends VIP). */
    public static void setVip(long userId, int level) {
        synchronized (get()) {
            get().user(userId).vipLevel = level;
            get().user(userId).vipEndTime = 0;
        }
    }

    public static void addCoins(long userId, double n) {
        synchronized (get()) {
            get().user(userId).fcoin += n;
        }
    }

    public static void addStamps(long userId, int n) {
        synchronized (get()) {
            get().user(userId).stamp += n;
        }
    }

    /** Marks an order paid and gives its product: VIP days at the product's level, coins or stamps. */
    public static void markOrderPaid(String orderNo) {
        synchronized (get()) {
            backend.Store.Order o = get().order(orderNo);
            if (o == null) throw new IllegalArgumentException("no order " + orderNo);
            backend.Store.Product p = get().store.product(o.kind, o.productId);
            backend.Store.User u = get().user(o.userId);
            if (o.paid || p == null) {
                o.paid = true;
                return;
            }
            o.paid = true;
            if (p.kind.equals("vip")) {
                u.vipEndTime = Math.max(System.currentTimeMillis(), u.vipEndTime) + p.amount * 86_400_000L;
                u.vipLevel = Math.max(u.vipLevel, p.level);
            } else if (p.kind.equals("coin")) {
                u.fcoin += p.amount;
            } else {
                u.stamp += p.amount;
            }
        }
    }

    /** Stores a user in the stand-in and gives the app that user's session, as a login would. */
    public static backend.Store.User signIn(String phone, String name, int sex) {
        backend.Store.User user = get().addUser(phone, "secret", name, sex);
        login(phone);
        com.zalsaro.indin.basic.UserData data = com.zalsaro.indin.basic.UserData.Companion.getInstance();
        data.setUserId(user.id);
        data.setToken(user.token);
        data.setName(name);
        data.setSex(sex);
        return user;
    }

    /** Signs in through the stand-in's login route, which gives the user a token the stand-in knows. */
    private static void login(String phone) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(get().baseUrl() + "login").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(("{\"login_name\":\"" + phone + "\",\"password\":\"secret\"}").getBytes("UTF-8"));
            c.getInputStream().readAllBytes();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types phone and password into the login screen and taps log in, as a user does. */
    public static CamLoginActivity logInOnScreen(String phone, String password) {
        CamLoginActivity login = org.robolectric.Robolectric.buildActivity(CamLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    /** A stored user (password "secret") logged in through the login screen; the screens the login opened are dropped. */
    public static void logInThroughScreen(String phone) {
        com.zalsaro.indin.basic.UserData.Companion.getInstance().clear();
        CamLoginActivity login = logInOnScreen(phone, "secret");
        waitFor(login::isFinishing);
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop them
        }
    }

    /** The next started activity whose class is the given one (others are skipped; implicit intents resolved). */
    public static Intent started(Class<?> type) {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            if (name.equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (the app's calls run on RxJava's io threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("timed out waiting");
    }
}
