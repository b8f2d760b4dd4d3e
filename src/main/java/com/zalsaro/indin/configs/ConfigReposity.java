/*
 * Fetches configuration and account data from DataManager's remote repository and copies the
 * results into UserData, OperationConfig, AgoraUtil and other holders. getCheckStrategy,
 * getRtmToken and refreshMoney each subscribe a dedicated observer class, while getMineDataConfig
 * uses an inline observer that passes the response to setConfigData and then calls
 * AgoraUtil.login. Callers share one instance built lazily by the Companion.
 */
package com.zalsaro.indin.configs;

import kotlin.jvm.JvmStatic;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.MyDataConfigBean;
import com.zalsaro.indin.third.voice.AgoraUtil;
import com.zalsaro.indin.utils.SimpleObserver;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

/**
 * 配置类 统一管理配置
 */
public final class ConfigReposity {

    public final void getCheckStrategy(@NotNull String location) throws JSONException {
        // No subscribeOn or observeOn here, unlike getMineDataConfig, so the threads used depend
        // on the observable the repository returns; the same holds for getRtmToken and
        // refreshMoney.
        DataManager.Companion.remoteRepository()
                .getCheckStrategy(location)
                .subscribe(new ConfigReposity$getCheckStrategy$1());

    }

    public final void getRtmToken() {
        DataManager.Companion.remoteRepository().getRtmToken()
                .subscribe(new ConfigReposity$getRtmToken$1());

    }

    public final void refreshMoney() {
        DataManager.Companion.remoteRepository().refreshMoney()
                .subscribe(new ConfigReposity$refreshMoney$1());
    }


    @NotNull
    public static final ConfigReposity.Companion Companion = new ConfigReposity.Companion();

    /**
     * Set only inside the Companion's synchronized block; it is volatile so the unlocked read in
     * getInstance sees a fully built object.
     */
    public static volatile ConfigReposity instance;

    /**
     * Static forwarder to Companion.getInstance for Java callers.
     */
    @JvmStatic
    @NotNull
    public static final ConfigReposity getInstance() {
        return Companion.getInstance();
    }


    public final static class Companion {
        @JvmStatic
        @NotNull
        public final ConfigReposity getInstance() {
            // Reads the field once into a local; the second read under the lock on the Companion
            // stops two racing threads from each creating an instance.
            ConfigReposity reposity = instance;
            if (reposity == null) {
                synchronized (this) {
                    reposity = instance;
                    if (reposity == null) {
                        reposity = new ConfigReposity();
                        instance = reposity;
                    }
                }
            }

            return reposity;
        }

        public Companion() {
        }

    }

    /**
     * subscribeOn runs the request on the io pool and observeOn delivers onNext on the main
     * thread, where setConfigData finishes before AgoraUtil.login, so the Agora settings are
     * already stored when login is called.
     */
    public final void getMineDataConfig() {
        DataManager.Companion.remoteRepository()
                .getMineDataConfig(-1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<MyDataConfigBean>() {
                    @Override
                    public void onNext(@NotNull MyDataConfigBean data) {
                        ConfigReposity.this.setConfigData(data);
                        AgoraUtil.login();
                    }

                    // Replaces SimpleObserver's onComplete with one that does nothing.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Each nested section is applied only when non-null, leaving earlier values in place; only the
     * fcoin threshold and the Agora on/off flag are written whatever the response holds.
     */
    public final void setConfigData(@NotNull MyDataConfigBean data) {
        UserData.Companion.getInstance().setFcoinThreshold(data.getFcoinThreshold());
        MyDataConfigBean.FinanceBean finance = data.getFinance();
        if (finance != null) {
            UserData.Companion.getInstance().setCoin(finance.getCoin());
            // Fcoin and stamp are also overwritten by refreshMoney's observer, so the last handled
            // response wins.
            UserData.Companion.getInstance().setFcoin(finance.getFcoin());
            UserData.Companion.getInstance().setStamp(finance.getStamp());
        }

        MyDataConfigBean.UserinfoBean userinfo = data.getUserinfo();
        if (userinfo != null) {
            UserData.Companion.getInstance().setWorthLevel(userinfo.getWorth_level());
            UserData.Companion.getInstance().setVipLevel(userinfo.getVip_level());
            UserData.Companion.getInstance().setVipEndTime(userinfo.getVip_endtime());
            UserData.Companion.getInstance().setWorth(userinfo.getWorth());

        }
        MyDataConfigBean.ChannelDataBean channelData = data.getChannel_data();
        if (channelData != null) {
            OperationConfig.setHideVipEntrance(channelData.isHidden_vipservice_entrance());
            OperationConfig.setRecallStrategy(channelData.isNewplan_recall_strategy());
            OperationConfig.setVoiceNoVipServiceStrategy(channelData.isVoice_novipservice_strategy());
            OperationConfig.setContentAudit(channelData.isContent_audit());
            FreeChatUtil.setFreeChatCount(channelData.getHandwrite_relationship_limit());
            FreeChatUtil.setFreeChatPerson(channelData.getHandwrite_relationship_num());
            StampToChatUtil.setUseStampChat(channelData.getUsestamp_chat());
            StampToChatUtil.setStampUnitPrice(channelData.getStamp_unitprice());
            StampToChatUtil.setStampEnter(channelData.getStamp_enter());

        }

        MyDataConfigBean.HelloConfigBean helloConfig = data.getHello_config();
        if (helloConfig != null) {
            DataConfig.setHelloVipText(helloConfig.getHello_charge_vip());

        }

        MyDataConfigBean.PresentConfigBean presentConfig = data.getPresent_config();
        if (presentConfig != null) {
            // Gifts are open only when present_is_close is exactly 0; any other value, such as 1,
            // closes them.
            OperationConfig.setIsOpenGift(presentConfig.getPresent_is_close() == 0);

        }

        // Turns Agora on and stores the account and audio-talk pricing when present, and turns it
        // off when null, so the flag tracks the latest response.
        if (data.getTalk_config() != null) {
            MyDataConfigBean.TalkConfigBean talkConfig = data.getTalk_config();
            AgoraUtil.setOpenAgora(true);
            AgoraUtil.setTalkAccount(talkConfig.getAgora_account());
            AgoraUtil.setAudioTalkPayFcoin(talkConfig.getAudio_talk_pay_fcoin());
            AgoraUtil.setAudioTalkPayTimeUnit(talkConfig.getAudio_talk_pay_timeunit());
        }else {
            AgoraUtil.setOpenAgora(false);
        }

    }
}
