/*
 * Drives login and logout and tells registered components about them. onLogin clears stored user
 * data, saves the new session, sends a local LOGIN broadcast, reconnects IM and logs into the live
 * module; onLogout clears data, broadcasts LOGOUT and logs out of IM and RTM. Components register
 * a CallBack under a tag through the singleton, which records one login and one logout receiver
 * per tag so unRegisterLogReceiver can remove both.
 */
package com.zalsaro.indin.basic;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.zalsaro.indin.datamodel.entity.LoginBean;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.third.voice.AgoraRtmClientManager;
import com.zalsaro.indin.third.live.LiveHostBridge;
import com.zalsaro.indin.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 记录所有注册后的 receiver
 */
public class LoginHelper {
    public static final String LOGIN = "android.intent.action.LOGIN";
    public static final String LOGOUT = "android.intent.action.LOGOUT";

    /**
     * Holds two records per registered tag, one per receiver; the two synchronized methods below
     * are what change it here.
     */
    public List<LogReceiverRecord> logReceiverRecords = new ArrayList<>();

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one; it relies on
     * instance being volatile.
     */
    public static LoginHelper getInstance() {
        if (instance == null) {
            synchronized (LoginHelper.class) {
                if (instance == null) {
                    instance = new LoginHelper();
                }
            }
        }
        return instance;
    }

    public static volatile LoginHelper instance = null;

    /**
     * 是否注册过
     */
    private boolean checkNotRegister(String tag) {
        // A linear scan that returns true only when no record has this tag; it is called under
        // registerLogReceiver's lock.
        for (LogReceiverRecord logReceiverRecord : logReceiverRecords) {
            if (logReceiverRecord.tag.equals(tag)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Old data is cleared before saving, so nothing of the previous account remains, and the
     * broadcast follows the save so receivers read the new user's data; IM logout precedes connect
     * so any open session closes first.
     */
    public static void onLogin(@NonNull LoginBean loginBean) {

        //1. 清除上一个账号的登录信息
        removeUserInfo();

        //2. 保存本次登录信息
        saveUserInfo(loginBean);

        //3. 发送登录广播
        sendLoginBroadcast();

        //4.重新登录IM（建立连接）
        RongIMUtils.logout();
        RongIMUtils.connect();

        //5.登录视频交友部分
        LiveHostBridge.login();
    }

    /**
     * Clearing comes before the LOGOUT broadcast, so receivers already see cleared user data.
     */
    public static void onLogout() {
        //1. 清除上一个账号的登录信息
        removeUserInfo();

        //2. 发送登出广播
        sendLogoutBroadcast();

        //3.注销IM
        RongIMUtils.logout();
        AgoraRtmClientManager.getInstance().logout();
    }

    public static void removeUserInfo() {
        UserData.getInstance().clear();
    }

    /**
     * Token, rctoken and the register date (now) are set on every call; profile fields come from
     * getUserReginfo when present, otherwise from getUserLoginInfo, and are skipped when both are
     * null.
     */
    public static void saveUserInfo(LoginBean mLoginBean) {
        LoginBean.UserBean me = null;
        UserData.getInstance().setRegisterDate(DateUtils.getCommonDateFormat().format(new Date()));
        UserData.getInstance().setToken(mLoginBean.getToken());
        UserData.getInstance().setRctoken(mLoginBean.getRctoken());
        if (mLoginBean.getUserReginfo() != null) {
            me = mLoginBean.getUserReginfo();
        } else if (mLoginBean.getUserLoginInfo() != null) {
            me = mLoginBean.getUserLoginInfo();
        }
        if (me != null) {
            UserData.getInstance().setName(me.getName());
            UserData.getInstance().setUserId(me.getUser_id());
            UserData.getInstance().setHeadUrl(me.getHead_url());
            UserData.getInstance().setVipLevel(me.getVip_level());
            UserData.getInstance().setTranslateCountryCode(me.getCountry());
            //防止被占用地理位置改变
            if (TextUtils.isEmpty(UserData.getInstance().getLatitude()))
                UserData.getInstance().setLatitude(me.getLatitude() + "");
            // Like latitude, longitude and city are written only while empty, each checked on its
            // own, so stored values win over the server's.
            if (TextUtils.isEmpty(UserData.getInstance().getLongitude()))
                UserData.getInstance().setLongitude(me.getLongitude() + "");
            if (TextUtils.isEmpty(UserData.getInstance().getCity()))
                UserData.getInstance().setCity(me.getCity());
            UserData.getInstance().setSex(me.getSex());
        }

        // Runs with or without a profile, so the service tag is always set: 2 when
        // UserData.isVip() holds, otherwise 1.
        if (UserData.isVip()) {
            UserData.getInstance().setCustomServiceTag(2);
        } else {
            UserData.getInstance().setCustomServiceTag(1);
        }
    }

    /**
     * This is a local broadcast: only receivers registered with LocalBroadcastManager in this
     * process for LOGIN get it, and it is delivered later on the main thread.
     */
    public static void sendLoginBroadcast() {
        Intent intent = new Intent(LOGIN);
        LocalBroadcastManager.getInstance(App.context).sendBroadcast(intent);
    }

    public static void sendLogoutBroadcast() {
        Intent intent = new Intent(LOGOUT);
        LocalBroadcastManager.getInstance(App.context).sendBroadcast(intent);
    }

    /**
     * Registers a tag once: repeating a tag does nothing, even with a new callback, until
     * unRegisterLogReceiver drops it.
     */
    public synchronized void registerLogReceiver(final Context context, final String tag, final CallBack callBack) {
        if (checkNotRegister(tag)) {
            registerLogin(context, tag, callBack);
            registerLogout(context, tag, callBack);
        }
    }

    private void registerLogin(Context context, final String tag, final CallBack callBack) {
        Logger.i(tag + "：注册登录广播");
        BroadcastReceiver loginBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.i(tag + "：接收到登录广播");
                callBack.onLogin();
            }
        };
        //注册登录广播
        IntentFilter intentFilterLogin = new IntentFilter(LOGIN);
        LocalBroadcastManager.getInstance(context).registerReceiver(loginBroadcastReceiver, intentFilterLogin);

        //记录
        LogReceiverRecord logReceiverRecord = new LogReceiverRecord(tag, loginBroadcastReceiver);
        logReceiverRecords.add(logReceiverRecord);
    }

    private void registerLogout(Context context, final String tag, final CallBack callBack) {
        Logger.i(tag + "：注册登出广播");
        BroadcastReceiver logoutBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.i(tag + "：接收到登出广播");
                callBack.onLogout();
            }
        };
        //注册登出广播
        IntentFilter intentFilterLogout = new IntentFilter(LOGOUT);
        LocalBroadcastManager.getInstance(context).registerReceiver(logoutBroadcastReceiver, intentFilterLogout);

        //记录
        LogReceiverRecord logReceiverRecord = new LogReceiverRecord(tag, logoutBroadcastReceiver);
        logReceiverRecords.add(logReceiverRecord);
    }

    /**
     * Holds one tag and one receiver; each registered tag has two of these.
     */
    public class LogReceiverRecord {
        public String tag;
        public BroadcastReceiver receiver;

        public LogReceiverRecord(String tag, BroadcastReceiver receiver) {
            this.tag = tag;
            this.receiver = receiver;
        }
    }

    /**
     * Unregisters and removes every record with this tag; iterator.remove lets the list shrink
     * mid-loop without a ConcurrentModificationException, and an unknown tag changes nothing.
     */
    public synchronized void unRegisterLogReceiver(Context context, String tag) {
        for (Iterator<LogReceiverRecord> iterator = logReceiverRecords.iterator(); iterator.hasNext(); ) {
            LogReceiverRecord receiver = iterator.next();
            if (receiver.tag.equals(tag)) {
                Logger.i(tag + "：解注册登录或登出广播");
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver.receiver);
                iterator.remove();
            }
        }
    }

    /**
     * Each tag's login receiver calls onLogin and its logout receiver calls onLogout.
     */
    public interface CallBack {
        /**
         * 登录
         */
        void onLogin();

        /**
         * 登出
         */
        void onLogout();
    }
}
