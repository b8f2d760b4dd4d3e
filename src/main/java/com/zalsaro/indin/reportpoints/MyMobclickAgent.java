/*
 * Names each tracked user action and hands that name to LocalMicrospotUtil.onEvent, with one
 * static method per action so callers never spell the event string themselves. Most methods pass a
 * fixed literal. A few build the name by appending an argument after an underscore, such as a
 * source number, a money string or an ad domain. No state is kept and calls need no order: each
 * method makes exactly one onEvent call and returns.
 */
package com.zalsaro.indin.reportpoints;

public class MyMobclickAgent {
    public static final String TAG = "MyMobclickAgent";

    /**
     * Sends the fixed name "BlockRechargeStamp". The recharge and stamp names here have no suffix,
     * so every call site shares one name.
     */
    public static void onEventBlockRechargeStamp() {
        LocalMicrospotUtil.onEvent("BlockRechargeStamp");
    }

    public static void onEventStampBlock() {
        LocalMicrospotUtil.onEvent("StampBlock");
    }

    public static void onEventMineToMyStamp() {
        LocalMicrospotUtil.onEvent("MineToMyStamp");
    }

    public static void onEventMineRechargeStamp() {
        LocalMicrospotUtil.onEvent("MineRechargeStamp");
    }

    public static void onEventRechargeStamp() {
        LocalMicrospotUtil.onEvent("RechargeStamp");
    }

    public static void onEventQAVideoEnterVip() {
        LocalMicrospotUtil.onEvent("QAVideoEnterVip");
    }

    //###########################JZ-mail事件############################
    //点击查看信件
    public static void onEventJZMailSee() {
        LocalMicrospotUtil.onEvent("JZMailSee");
    }

    //JZ-mail点击升级vip
    public static void onEventJZMailEnterVip() {
        LocalMicrospotUtil.onEvent("JZMailEnterVip");
    }

    //JZ-mail接收信件
    public static void onEventJZMailReceive() {
        LocalMicrospotUtil.onEvent("JZMailReceive");
    }

    //###########################QA-mail事件############################
    //点击查看信件
    public static void onEventQAMailSee() {
        LocalMicrospotUtil.onEvent("QAMailSee");
    }

    //QA-mail点击升级vip
    public static void onEventQAMailEnterVip() {
        LocalMicrospotUtil.onEvent("QAMailEnterVip");
    }

    //QA-mail点击回复
    public static void onEventQAMailAnswer() {
        LocalMicrospotUtil.onEvent("QAMailAnswer");
    }

    //###########################mail事件############################
    //点击查看信件
    public static void onEventMailSee() {
        // Unlike the JZ and QA groups above, these names start in lower case ("mailSee"), so they
        // are different strings from any capitalised form.
        LocalMicrospotUtil.onEvent("mailSee");
    }

    //mail点击升级vip
    public static void onEventMailEnterVip() {
        LocalMicrospotUtil.onEvent("mailEnterVip");
    }

    public static void onEventNonAdminMailSee() {
        // Sits with the mail group but sends its own name "nonAdminMailSee", kept apart from
        // "mailSee".
        LocalMicrospotUtil.onEvent("nonAdminMailSee");
    }

    //###########################QAVideo事件############################
    public static void onEventQAVideoShow() {
        // The QAVideo names come in pairs with and without "Plus", e.g. "QAVideoReceive" and
        // "QAVideoPlusReceive". Each method sends only its own variant.
        LocalMicrospotUtil.onEvent("QAVideoShow");
    }

    public static void onEventQAVideoPlusEnterVip() {
        LocalMicrospotUtil.onEvent("QAVideoPlusEnterVip");
    }

    public static void onEventQAVideoPlusShow() {
        LocalMicrospotUtil.onEvent("QAVideoPlusShow");
    }

    public static void onEventQAVideoPlusReceive() {
        LocalMicrospotUtil.onEvent("QAVideoPlusReceive");
    }

    public static void onEventQAVideoPlusRefuse() {
        LocalMicrospotUtil.onEvent("QAVideoPlusRefuse");
    }

    public static void onEventQAVideoReceive() {
        LocalMicrospotUtil.onEvent("QAVideoReceive");
    }

    public static void onEventQAVideoRefuse() {
        LocalMicrospotUtil.onEvent("QAVideoRefuse");
    }

    public static void onEventStrategyRBTMailSee(String suffix) {
        // The caller's suffix is joined after an underscore, e.g. suffix "a1" yields
        // "strategyRBTMailSee_a1". A null suffix becomes the text "null" through string
        // concatenation rather than throwing.
        LocalMicrospotUtil.onEvent("strategyRBTMailSee_" + suffix);
    }

    public static void onEventStrategyRBTMailEnterVip(String suffix) {
        // Same naming rule as onEventStrategyRBTMailSee: "strategyRBTMailEnterVip_" followed by
        // the suffix as given.
        LocalMicrospotUtil.onEvent("strategyRBTMailEnterVip_" + suffix);
    }

    //进入City首页
    public static void onEventEnterCity() {
        LocalMicrospotUtil.onEvent("enterCity");
    }

    //发起问答
    public static void onEventInitiateQA() {
        LocalMicrospotUtil.onEvent("initiateQA");
    }

    public static void onEventFloatWindowClick() {
        LocalMicrospotUtil.onEvent("floatWindowClick");
    }

    public static void onEventFloatWindowClose() {
        LocalMicrospotUtil.onEvent("floatWindowClose");
    }

    //进入支付页
    public static void onEventEnterPay() {
        LocalMicrospotUtil.onEvent("enterPay");
    }

    //open notification
    public static void onEventOpenNotification() {
        LocalMicrospotUtil.onEvent("OpenNotification");

    }

    //open notification success
    public static void onEventOpenNotificationSuccess() {
        LocalMicrospotUtil.onEvent("OpenNotificationSuccess");

    }

    //###########################约会事件############################
    public static void onEventCreateDate() {
        LocalMicrospotUtil.onEvent("createDate");

    }

    public static void onEventEnterDateDetail() {
        LocalMicrospotUtil.onEvent("enterDateDetail");
    }

    public static void onEventEnterVip() {
        // A general "enterVip" name, separate from the per-screen names such as "mailEnterVip" and
        // "QAMailEnterVip".
        LocalMicrospotUtil.onEvent("enterVip");
    }

    public static void onEventEnterUploadHead() {
        LocalMicrospotUtil.onEvent("enterUploadHead");

    }

    //相互关系事件
    //send relation
    public static void onEventSendRelation() {
        LocalMicrospotUtil.onEvent("sendRelation");

    }

    //receive relation
    public static void onEventReceiveRelation() {
        LocalMicrospotUtil.onEvent("receiveRelation");

    }

    //进入邮箱
    public static void onEventEnterMailBox() {
        LocalMicrospotUtil.onEvent("enterMailBox");

    }

    //查看他人主页
    public static void onEventEnterOthersHome() {
        LocalMicrospotUtil.onEvent("enterOthersHome");

    }

    //进入find
    public static void onEventEnterFind() {
        LocalMicrospotUtil.onEvent("enterFind");

    }

    //约会详情回复
    public static void onEventDateDetailReply() {
        LocalMicrospotUtil.onEvent("dateDetailReply");

    }

    //约会邮件回复
    public static void onEventDateMailReply() {
        LocalMicrospotUtil.onEvent("dateMailReply");

    }

    //约会邮件查看
    public static void onEventDateMailSee() {
        LocalMicrospotUtil.onEvent("dateMailSee");

    }

    //约会邮件点击升级vip
    public static void onEventDateMailEnterVip() {
        LocalMicrospotUtil.onEvent("dateMailEnterVip");

    }


    //enter Date
    public static void onEventEnterDate() {
        LocalMicrospotUtil.onEvent("enterDate");
    }

    //其他事件
    //open wx mini program
    public static void onEventAppOpenWXMiniProgram(int source) {
        // The int source is written in decimal after the underscore, e.g. source 2 gives
        // "appOpenWXMiniProgram_2", so each source value becomes its own event name.
        LocalMicrospotUtil.onEvent("appOpenWXMiniProgram_" + source);
    }

    //微信小程序弹窗
    public static void onEventOpenWXMiniProgramDialog(int source) {
        LocalMicrospotUtil.onEvent("openWXMiniProgramDialog_" + source);
    }

    public static void onEventClickWXMiniProgramDialogBtn(int source) {
        // The event name starts with "onClick", not with the method's "onEvent" prefix: source 5
        // yields "onClickWXMiniProgramDialogBtn_5".
        LocalMicrospotUtil.onEvent("onClickWXMiniProgramDialogBtn_" + source);
    }

    public static void onEventClickWXMiniProgramBannerBtn() {
        LocalMicrospotUtil.onEvent("onClickWXMiniProgramBannerBtn");
    }

    //from wx return
    public static void onEventWXMiniReturnApp(int source) {
        // The prefix is "WXMiniProgramReturnApp_", which is worded differently from the method
        // name. Source 1 gives "WXMiniProgramReturnApp_1".
        LocalMicrospotUtil.onEvent("WXMiniProgramReturnApp_" + source);
    }

    public static void onEventErrorWXMiniReturnApp() {
        // Takes no source, so every error case shares the single name
        // "ErrorWXMiniProgramReturnApp".
        LocalMicrospotUtil.onEvent("ErrorWXMiniProgramReturnApp");
    }

    public static void onEventMineBuyCoinSuccess() {
        LocalMicrospotUtil.onEvent("MineBuyCoinSuccess");
    }

    public static void onEventMineCreateCoinOrder() {
        LocalMicrospotUtil.onEvent("MineCreateCoinOrder");
    }

    //audio
    public static void onEventAudioTalkMatchSuccessed() {
        // Matching success and failure are sent as two separate fixed names rather than one name
        // with a result suffix.
        LocalMicrospotUtil.onEvent("AudioTalkMatchSuccessed");
    }

    public static void onEventAudioTalkMatchFailed() {
        LocalMicrospotUtil.onEvent("AudioTalkMatchFailed");
    }

    public static void onEventAudioTalkCallBack() {
        LocalMicrospotUtil.onEvent("AudioTalkCallBack");
    }

    public static void onEventAudioTalkAutoCallAnswerSuccess() {
        LocalMicrospotUtil.onEvent("AudioTalkAutoCallAnswerSuccess");
    }

    public static void onEventAudioTalkAutoCallRefuse() {
        LocalMicrospotUtil.onEvent("AudioTalkAutoCallRefuse");
    }

    public static void onEventAudioTalkCallBackAnswer() {
        LocalMicrospotUtil.onEvent("AudioTalkCallBackAnswer");
    }

    public static void onEventAudioTalkActiveCall() {
        LocalMicrospotUtil.onEvent("AudioTalkActiveCall");
    }

    public static void onEventAudioTalkActiveCallAnswer() {
        LocalMicrospotUtil.onEvent("AudioTalkActiveCallAnswer");
    }

    public static void onEventAudioTalkAutoCall() {
        LocalMicrospotUtil.onEvent("AudioTalkAutoCall");
    }

    public static void onEventAudioTalkAutoCallAnswer() {
        LocalMicrospotUtil.onEvent("AudioTalkAutoCallAnswer");
    }

    public static void onEventAudioTalkEnterCoinBlock() {
        LocalMicrospotUtil.onEvent("AudioTalkEnterCoinBlock");
    }

    public static void onEventAudioTalkCreateCoinOrder() {
        LocalMicrospotUtil.onEvent("AudioTalkCreateCoinOrder");
    }

    public static void onEventAudioTalkBuyCoinSuccess() {
        // Sends the name without an amount. onEventAudioTalkBuyCoinSuccessMoney sends a separate
        // name that carries it.
        LocalMicrospotUtil.onEvent("AudioTalkBuyCoinSuccess");
    }

    public static void onEventAudioTalkBuyCoinSuccessMoney(String money) {
        // The money string is appended unchanged, e.g. "4.99" gives
        // "AudioTalkBuyCoinSuccess_Money_4.99". Dots are kept here, unlike in the ad-domain
        // methods further down.
        LocalMicrospotUtil.onEvent("AudioTalkBuyCoinSuccess_Money_" + money);
    }

    public static void onEventMineBuyCoinSuccessMoney(String money) {
        LocalMicrospotUtil.onEvent("MineBuyCoinSuccess_Money_" + money);

    }

    //bao bao live install
    public static void onEventBBLiveInstallStart() {
        LocalMicrospotUtil.onEvent("BaoBaoLiveInstallStart");
    }

    public static void onEventBBLiveInstallSuccess() {
        LocalMicrospotUtil.onEvent("BaoBaoLiveInstallSuccess");
    }

    public static void onEventBuyStampSuccess() {
        // This fixed name carries no amount. onEventBuyStampSuccessMoney sends a separate name
        // with the amount embedded.
        LocalMicrospotUtil.onEvent("BuyStampSuccess");
    }

    public static void onEventBuyStampSuccessMoney(String money) {
        LocalMicrospotUtil.onEvent("BuyStampSuccess_Money_" + money);

    }

    public static void onEventCreateStampOrder(String money) {
        // Unlike the success methods, there is no "Money_" part: amount "10" produces
        // "CreateStampOrder_10".
        LocalMicrospotUtil.onEvent("CreateStampOrder_" + money);

    }

    //ad download request
    public static void onEventADDownloadRequest(String domain) {
        // replaceAll takes a regex, so the dot is escaped to match only a literal '.'. Each dot
        // becomes '_', e.g. "cdn.example.com" gives "ADDownloadRequest_cdn_example_com". A null
        // domain throws NullPointerException here.
        LocalMicrospotUtil.onEvent("ADDownloadRequest_" + domain.replaceAll("\\.", "_"));
    }

    //ad download complete
    public static void onEventADDownloadComplete(String domain) {
        // Same dot-to-underscore rewrite as onEventADDownloadRequest, under the
        // "ADDownloadComplete_" prefix.
        LocalMicrospotUtil.onEvent("ADDownloadComplete_" + domain.replaceAll("\\.", "_"));
    }

    //ad click
    public static void onEventADClick(String domain) {
        // Same rewrite again: "a.b" gives "ADClick_a_b".
        LocalMicrospotUtil.onEvent("ADClick_" + domain.replaceAll("\\.", "_"));
    }

    public static void onEventAgoraDownloadRequest() {
        // The agora methods send one fixed lower-camel-case name per step, with no argument.
        LocalMicrospotUtil.onEvent("agoraDownloadRequest");
    }

    public static void onEventAgoraDownloadComplete() {
        LocalMicrospotUtil.onEvent("agoraDownloadComplete");
    }

    public static void onEventAgoraPreloadComplete() {
        LocalMicrospotUtil.onEvent("agoraPreloadComplete");
    }

    public static void onEventAgoraInstallStart() {
        LocalMicrospotUtil.onEvent("agoraInstallStart");
    }

    public static void onEventAgoraInstallComplete() {
        LocalMicrospotUtil.onEvent("agoraInstallComplete");
    }

    public static void onEventDomainName(String channel) {
        // The channel string itself is the whole event name, with no prefix or rewriting, so the
        // caller decides the exact name.
        LocalMicrospotUtil.onEvent(channel);
    }

}
