/*
 * Reads the extra JSON carried by incoming chat messages and acts on it. getMessageExtra pulls the
 * extra string from text, image, voice or rich-content messages. manageExtra parses that string: a
 * jumptype key stops processing, and an extratype key becomes a RefreshConversationBottomEvent on
 * RxBus. A dataChangeType key goes to onDataChange when isOnLAuth is true. onDataChange updates
 * UserData for VIP or coin purchases and shows a dialog for VIP, then posts a
 * PayNotificationEvent.
 */
package com.zalsaro.indin.third.im.policy;

import com.orhanobut.logger.Logger;

import android.text.TextUtils;
import android.view.View;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseActivity;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.events.PayNotificationEvent;
import com.zalsaro.indin.events.RefreshConversationBottomEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.module.live.BaseManager;
import com.zalsaro.indin.third.im.JsonToObj;
import com.zalsaro.indin.third.voice.AgoraUtil;
import com.zalsaro.indin.utils.ActivityStack;
import com.zalsaro.indin.utils.Tool;
import com.zalsaro.indin.widget.VipPaymentSuccessDialog;

import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageUtil {

    /**
     * Other content types give null, which manageExtra treats like an empty extra and ignores.
     */
    public static String getMessageExtra(io.rong.imlib.model.Message message) {
        MessageContent messageContent = message.getContent();

        String extra = null;
        if (messageContent instanceof TextMessage) {
            extra = ((TextMessage) messageContent).getExtra();
        } else if (messageContent instanceof ImageMessage) {
            extra = ((ImageMessage) messageContent).getExtra();
        } else if (messageContent instanceof VoiceMessage) {
            extra = ((VoiceMessage) messageContent).getExtra();
        } else if (messageContent instanceof RichContentMessage) {
            extra = ((RichContentMessage) messageContent).getExtra();
        }

        return extra;
    }

    /**
     * 收到消息动作
     */
    public static synchronized void manageExtra(io.rong.imlib.model.Message message,boolean isOnLAuth){
        // The method is static synchronized, so messages are handled one at a time under the
        // MessageUtil class lock.
        String extra = MessageUtil.getMessageExtra(message);
        if(TextUtils.isEmpty(extra)){
            return;
        }

        JSONObject jsonObject = null;
        // Extras that are not JSON fall through and nothing happens.
        if(Tool.isJson(extra)){
            try {
                jsonObject = new JSONObject(extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // isNull is true for a missing key or a JSON null. The checks run in order and each
            // match returns, so {"extratype":1,"dataChangeType":"VIPSuccess"} only posts the
            // refresh event.
            if(!jsonObject.isNull("jumptype")) {
                return;
            }

            if(!jsonObject.isNull("extratype")) {
                Logger.d((Object) ("targetId:"+message.getSenderUserId()+" extra :"+jsonObject.toString()));


                RefreshConversationBottomEvent event = new RefreshConversationBottomEvent(MessageUtil.class.getName());
                // The sender id becomes the event's target id, tying the event to that sender's
                // conversation.
                event.setTargetId(message.getSenderUserId());
                event.setMessageId(message.getMessageId());
                event.setMessageExtra(JsonToObj.jsonToSendMessageExtra(jsonObject));
                RxBus.getInstance().post(event);

                return;
            }

            // When isOnLAuth is false, a dataChangeType extra is ignored.
            if(!jsonObject.isNull("dataChangeType") && isOnLAuth){//组装数据变更通知

                onDataChange(jsonObject);

            }
        }
    }

    public static void onDataChange(JSONObject jsonObject){
        Logger.i("PaySuccessNotification:收到推送" + jsonObject.toString());

        // optString yields an empty string for a missing key, so such a message matches no branch
        // yet still reaches the PayNotificationEvent below.
        String dataChangeType = jsonObject.optString("dataChangeType");

        if(TextUtils.equals(dataChangeType,"VIPSuccess")) {

            String VIPTime = jsonObject.optString("VIPTime");
            String giveFcoin = jsonObject.optString("giveFcoin");
            //刷新VIP信息
            UserData.getInstance().setVipLevel(1);
            UserData.getInstance().setVipEndTime(VIPTime);
            AgoraUtil.init(App.context);
            AgoraUtil.login();

            // Any exception from openWelcomeInit is swallowed so the dialog and the event below
            // still run.
            try {
                BaseManager.getInstance().openWelcomeInit(ActivityStack.getInstance().currentActivity());
            }catch (Exception e){

            }

            BaseActivity activity = (BaseActivity) ActivityStack.getInstance().currentActivity();
            // giveFcoin is passed as the raw string, empty when the key is missing.
            VipPaymentSuccessDialog dialog = VipPaymentSuccessDialog.init(giveFcoin, R.style.theme_5);
            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            dialog.show(activity.getSupportFragmentManager());


        }else if(TextUtils.equals(dataChangeType,"buyCoinSuccess")){

            // A missing remainFCoin defaults to 0, and 0 leaves the stored coins unchanged; e.g.
            // {"remainFCoin":12.5} sets them to 12.5.
            double remainFCoin = jsonObject.optDouble("remainFCoin", 0);
            if(remainFCoin !=0 )
                UserData.getInstance().setCoin(remainFCoin);

        }else if(TextUtils.equals(dataChangeType,"buyStampSuccess")){

            double remainStamp = jsonObject.optDouble("remainStamp");

        }


        PayNotificationEvent event = new PayNotificationEvent(MessageUtil.class.getName());
        // Missing payType gives 0 and missing order_no an empty string, so listeners get default
        // values, not errors.
        event.setPayType(jsonObject.optInt("payType"));
        event.setOrderNo(jsonObject.optString("order_no"));
        event.setDataChangeType(dataChangeType);
        RxBus.getInstance().post(event);
    }

}
