package com.zalsaro.indin.third.im;

import app.live.core.HostCommUtils;
import app.live.core.SoundPlayer;
import sdk.logging.output.LogUtil;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.OperationConfig;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.datamodel.entity.GuideVideoBean;
import com.zalsaro.indin.module.live.BaseManager;
import com.zalsaro.indin.module.message.conversation.MyConversationActivity;
import com.zalsaro.indin.module.video.CamCallActivity;
import com.zalsaro.indin.module.video.GuideVideoActivity;
import com.zalsaro.indin.module.voice.VoiceCallActivity;
import com.zalsaro.indin.reportpoints.MyMobclickAgent;
import com.zalsaro.indin.third.voice.AgoraUtil;
import com.zalsaro.indin.third.voice.SingleVoiceInfo;
import com.zalsaro.indin.utils.ActivityStack;
import com.zalsaro.indin.utils.AppFrontBackHelper;
import com.zalsaro.indin.utils.Tool;
import com.zalsaro.indin.utils.UIUtils;
import com.zalsaro.indin.utils.VideoUtils;
import com.zalsaro.indin.utils.YBRongCloudUtils;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理指令消息工具类
 */

public class CommandMessageUtil {

    /**
     * 屏幕熄灭时点亮屏幕，按需震动
     */
    public static void callingDeviceProperties(Context context, boolean vibrate) {
        // The screen is woken only when it is off. The lock is acquired and released at once, so
        // ACQUIRE_CAUSES_WAKEUP turns the screen on without the lock being held afterward.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //take a break screen
        PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        if (!pm.isScreenOn()) {
            mWakelock.acquire();
            mWakelock.release();
        }

        if (vibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // hasVibrator exists only from API 11, so older devices vibrate without the check; in
            // both cases the pulse lasts 200 ms.
            if (Build.VERSION.SDK_INT >= 11) {
                if (vibrator.hasVibrator()) {
                    vibrator.vibrate(200);
                }
            } else {
                vibrator.vibrate(200);
            }
        }
    }

    /**
     * 通用指令消息处理
     */
    public static void handleCommandMessage(Message message, CommandMessage commandMessage) {
        // Names that match no branch fall through every check and are ignored without logging.
        String name = commandMessage.getName();

        // Receipt is logged before any check decides whether a call screen appears at all.
        if (TextUtils.equals(name, "AtQAVideo")) {
            MyMobclickAgent.onEventQAVideoReceive();
            //视频类型
            //开启声网且是普通女生投递
            if (AgoraUtil.isOpenAgora() && OperationConfig.isVoiceNoVipServiceStrategy()) {
                try {
                    JSONObject extraDataObject = new JSONObject(commandMessage.getData());
                    extraDataObject.put("call_type", SingleVoiceInfo.Type.VOICE.getValue());
                    extraDataObject.put("virtual_id", extraDataObject.optLong("user_id"));
                    extraDataObject.put("virtual_nickname", extraDataObject.optString("nickname"));
                    extraDataObject.put("virtual_sex", 0);
                    extraDataObject.put("virtual_age", 22);
                    extraDataObject.put("virtual_head_img", extraDataObject.optString("headimg"));
                    extraDataObject.put("virtual_loc_city", UserData.getInstance().getCity());
                    enterAudioTalkCall(extraDataObject, message.getSenderUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Otherwise the data goes straight to the video path, which applies its own
                    // early-return checks.
                    enterVideoCall(new JSONObject(commandMessage.getData()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(name, "AtBaobaoPush")) {
            //不处理

        } else if (TextUtils.equals(name, "AtMessageShake")) {
            //震动
            try {
                // The shake payload supplies the user_id and nickname of the chat that
                // handlerShakeCommand opens.
                JSONObject jsonObject = new JSONObject(commandMessage.getData());
                handlerShakeCommand(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(name, "audio_talk_delay")) {
            // When Agora is off, this voice command is dropped.
            if (AgoraUtil.isOpenAgora()) {
                //语音接通
                try {
                    enterAudioTalkCall(new JSONObject(commandMessage.getData()), message.getSenderUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(name, "AtRecallMessage")) {
            //撤回消息，原本一条消息进去了，需要再插入一条属于咱们自己的消息
            if (TextUtils.isEmpty(commandMessage.getData())) {
                LogUtil.log("AtRecallMessage: isEmpty");
                return;
            }
            // Non-JSON data is skipped silently, unlike the empty case above, which logs.
            if (Tool.isJson(commandMessage.getData())) {
                try {
                    enterRecallMessage(message, new JSONObject(commandMessage.getData()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(name, "PushUserCashCoupon")) {
            //优惠劵
            try {
                // The JSON is parsed, but handlerCouponCommand has an empty body, so only a parse
                // failure has any effect.
                JSONObject jsonObject = new JSONObject(commandMessage.getData());
                handlerCouponCommand(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(name, "AtGuideVideoPush")) {
            //引导视频
            jumpToGuideVideoAcitvity(commandMessage.getData());
        } else if (TextUtils.equals(name, "video_talk_delay")) {
            //视频接通
            try {
                // While a payment is pending, the attempt is reported with status 4 and reason
                // isPendingPay, and no screen opens.
                Activity curActivity = ActivityStack.getInstance().currentActivity();
                JSONObject jsonObject = new JSONObject(commandMessage.getData());
                if (UIUtils.isPendingPay(curActivity)) {
                    VideoUtils.callClick("4", jsonObject.optString("strategyId"), "isPendingPay");
                    return;
                }

                // The session opens only when the host module's current user ID equals this app's
                // user ID, compared as strings. Otherwise it is reported as status 4 with reason
                // noAgora.
                if (Tool.isJson(commandMessage.getData()) && HostCommUtils.getInstance().getUserMode() != null
                        && HostCommUtils.getInstance().getUserMode().getId().equals(UserData.getInstance().getUserId() + "")) {
                    // Maps push keys onto the names the one-to-one video screen receives: anchorId
                    // becomes user_id, miniAvatar becomes head_url, ryId becomes rc_id and
                    // strategyId becomes policyId, with isServer fixed to 1.
                    JSONObject extraObj = new JSONObject();
                    extraObj.put("user_id", jsonObject.optString("anchorId"));
                    extraObj.put("nickname", jsonObject.optString("nickname"));
                    extraObj.put("head_url", jsonObject.optString("miniAvatar"));
                    extraObj.put("rc_id", jsonObject.optString("ryId"));
                    extraObj.put("isServer", "1");
                    extraObj.put("policyId", jsonObject.optString("strategyId"));
                    // A foreground connect is reported as status 3; in the background it is
                    // reported as 4 with reason noForeground. The jump below happens in both
                    // cases.
                    if (!AppFrontBackHelper.isAppRunningForeground(App.context)) {
                        //退后台
                        VideoUtils.callClick("4", jsonObject.optString("strategyId"), "noForeground");
                    } else {
                        VideoUtils.callClick("3", jsonObject.optString("strategyId"), "");
                    }
                    BaseManager.getInstance().jump2OneToOneVideoActivity(App.context
                            , jsonObject.optString("liveId"), extraObj);
                } else {
                    VideoUtils.callClick("4", jsonObject.optString("strategyId"), "noAgora");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理震动指令
     */
    public synchronized static void handlerShakeCommand(JSONObject jsonObject) {
        // The running activity name is read before branching, so both branches skip opening the
        // chat when the conversation screen is already on top.
        String currentActivityName = Tool.getRunningActivityName(App.context);
        // A non-empty activity stack is treated as the app being in the foreground.
        if (ActivityStack.getInstance().getSize() > 0) {
            //app运行在前台
            Activity activity = ActivityStack.getInstance().currentActivity();
            //开启震动
            callingDeviceProperties(activity, true);
            if (!TextUtils.equals(currentActivityName, MyConversationActivity.class.getCanonicalName()))
                RongIM.getInstance().startPrivateChat(activity, jsonObject.optString("user_id"), jsonObject.optString("nickname"));
        } else {
            //开启震动
            callingDeviceProperties(App.context, true);
            if (!TextUtils.equals(currentActivityName, MyConversationActivity.class.getCanonicalName()))
                App.context.startActivity(new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("rong://" + App.context
                        .getPackageName()).buildUpon().appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase()).appendQueryParameter("targetId",
                        jsonObject.optString("user_id")).appendQueryParameter("title", jsonObject.optString("nickname")).build()));
        }
    }

    /**
     * 撤回消息，在本地插入一条撤回内容的消息
     */
    public static void enterRecallMessage(Message message, JSONObject jsonObject) {
        String currentActivityName = Tool.getRunningActivityName(App.context);
        // When the conversation with this target is on screen, the text is inserted through
        // YBRongCloudUtils with the original sent time. Otherwise the RongIM insert is used, and
        // on success the stored message is marked RECEIVED.
        if (TextUtils.equals(currentActivityName, MyConversationActivity.class.getCanonicalName())
                && TextUtils.equals(message.getTargetId(), App.getCurPrivateUserId())) {
            YBRongCloudUtils.insertIncomingMessage(Conversation.ConversationType.PRIVATE, message.getTargetId(), message.getTargetId(), TextMessage.obtain(jsonObject.optString("content")), new
                    Message.ReceivedStatus(0), message.getSentTime(), null);
        } else {
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, message.getTargetId(), message.getTargetId(), new Message.ReceivedStatus(0), TextMessage.obtain(jsonObject
                    .optString("content")), message.getSentTime(), new RongIMClient.ResultCallback<Message>() {
                @Override
                public void onSuccess(Message message) {
                    message.setSentStatus(Message.SentStatus.RECEIVED);
                    RongIM.getInstance().setMessageSentStatus(message, null);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
        // This runs after either branch, but showRecallMessage has an empty body, so it has no
        // effect.
        showRecallMessage(jsonObject.optString("user_id"), jsonObject.optString("content"));
    }

    /**
     * 显示撤回提示，暂不处理
     */
    public static void showRecallMessage(String sendId, String desText) {
    }

    /**
     * 收到视频来电透传消息
     */
    public synchronized static void enterVideoCall(JSONObject extraDataObject) {
        String currentActivityName = Tool.getRunningActivityName(App.context);
        Activity currentActivity = ActivityStack.getInstance().currentActivity();
        // The call is ignored while a payment is pending, while a call screen already shows, or
        // when the user is a VIP; only the activity name is logged.
        if (UIUtils.isPendingPay(currentActivity) || currentActivity instanceof CamCallActivity
                || currentActivity instanceof VoiceCallActivity || UserData.isVip()) {
            LogUtil.log("AtQAVideo: currentActivity=" + currentActivityName);
            return;
        }

        // Any call_type other than 2 opens the call screen at once. For type 2 the event is
        // logged, and the screen opens only when video_url is empty; when a URL is present,
        // nothing else happens here.
        if (extraDataObject.optInt("call_type") != 2) {
            jumpToVideoCallActivity(currentActivityName, extraDataObject, null);
        } else {
            //打点:视频拨打状态
            MyMobclickAgent.onEventQAVideoPlusReceive();
            if (TextUtils.isEmpty(extraDataObject.optString("video_url"))) {
                jumpToVideoCallActivity(currentActivityName, extraDataObject, null);
            }
        }
    }

    /**
     * 进入视频通话界面
     *
     * @param currentActivityName
     * @param extraDataObject
     */
    public static void jumpToVideoCallActivity(String currentActivityName, JSONObject extraDataObject, String localVideoPath) {
        // Extras are read with opt getters, so missing keys become empty strings or 0.
        // localVideoPath is passed through as given, and enterVideoCall always passes null.
        Intent intent = new Intent(App.context, CamCallActivity.class).putExtra("head_img_url", extraDataObject
                .optString("headimg")).putExtra("nick_name", extraDataObject
                .optString("nickname")).putExtra("user_id", extraDataObject
                .optString("user_id")).putExtra("call_time", extraDataObject.optInt("call_time"))
                .putExtra("call_type", extraDataObject.optInt("call_type")).putExtra("video_url", extraDataObject
                        .optString("video_url")).putExtra("localVideoPath", localVideoPath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // In the background, a notification with a ring sound is posted as well, and the activity
        // launches below still run.
        if (!AppFrontBackHelper.isAppRunningForeground(App.context)) {
            //app运行在后台
            String CHANNEL_ID = App.context.getPackageName();
            NotificationManager notificationManager = (NotificationManager) App.context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder mBuilder = new Notification.Builder(App.context.getApplicationContext());
            // Notification channels exist only from Android O. The channel ID is the package name,
            // so every call notification shares one channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String name = App.context.getString(R.string.app_name);
                String description = "FunmelaLite";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                mChannel.setDescription(description);
                mChannel.enableLights(false);
                mChannel.setLightColor(Color.RED);
                mChannel.enableVibration(false);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(mChannel);
                mBuilder.setChannelId(CHANNEL_ID);
            }
            mBuilder.setContentInfo("");
            mBuilder.setContentText("invites you to a video call ");
            mBuilder.setContentTitle(extraDataObject.optString("nickname"));
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            // The sender's avatar is downloaded synchronously on the calling thread. A failed
            // download yields null, and the notification then has no large icon.
            mBuilder.setLargeIcon(getBitmapFromURL(extraDataObject.optString("headimg")));
            mBuilder.setTicker("new message");
            mBuilder.setAutoCancel(true);
            mBuilder.setShowWhen(true);
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, and
            // notification ID 1 replaces the previous call notification, so only the latest call
            // stays shown.
            mBuilder.setContentIntent(PendingIntent.getActivity(App.context,
                    0, intent, PendingIntent.FLAG_CANCEL_CURRENT));
            notificationManager.notify(1, mBuilder.build());
            SoundPlayer.playSound(App.context, R.raw.ring);
        }
        // The private chat opens first and the call screen starts after it, so the call screen
        // sits on top of the conversation.
        if (ActivityStack.getInstance().getSize() > 0) {
            //app运行在前台
            Activity activity = ActivityStack.getInstance().currentActivity();
            callingDeviceProperties(activity, false);
            RongIM.getInstance().startPrivateChat(activity, extraDataObject.optString("user_id"), extraDataObject.optString("nickname"));
            intent.setClass(activity, CamCallActivity.class);
            activity.startActivity(intent);
        } else {
            callingDeviceProperties(App.context, false);
            App.context.startActivity(new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("rong://" + App.context
                    .getPackageName()).buildUpon().appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE
                    .getName().toLowerCase()).appendQueryParameter("targetId",
                            extraDataObject.optString("user_id")).appendQueryParameter("title", extraDataObject.optString
                    ("nickname")).build()));
            // setFlags here replaces the NEW_TASK|CLEAR_TOP flags added above with NEW_TASK alone.
            intent.setClass(App.context, CamCallActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.context.startActivity(intent);
        }
    }

    /**
     * 语音消息进来时，跳转到语音通话页面
     */
    public static synchronized void enterAudioTalkCall(JSONObject json, String rcId) {
        // This is the same guard as the video path, minus the VIP check.
        Activity currentActivity = ActivityStack.getInstance().currentActivity();
        if (UIUtils.isPendingPay(currentActivity) || currentActivity instanceof CamCallActivity
                || currentActivity instanceof VoiceCallActivity) {
            return;
        }

        try {
            // Tags the stored JSON so the inserted rich message reads as a voice invite, and
            // forces the voice call type.
            json.put("extratype", "audio_talk_delay");
            json.put("call_type", SingleVoiceInfo.Type.VOICE.getValue());
            //插入一条语音邀请消息
            RichContentMessage messageContent =
                    RichContentMessage.obtain(
                            App.context.getString(R.string.chat_receive_a_voice_invite),
                            App.context.getString(R.string.chat_voice_invite_desc),
                            null
                    );
            messageContent.setExtra(json.toString());
            // The invite is inserted into the conversation with rcId as both target and sender.
            YBRongCloudUtils.insertIncomingMessage(Conversation.ConversationType.PRIVATE, rcId, rcId, messageContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // After the insert, the current activity is read again and the pending-payment guard
        // repeated before any screen opens.
        currentActivity = ActivityStack.getInstance().currentActivity();

        if (UIUtils.isPendingPay(currentActivity)) {
            return;
        }

        //发起语音聊天
        if (currentActivity != null) {
            // The chat target is virtual_id, not rcId. For AtQAVideo it holds the sender's
            // user_id; for audio_talk_delay it comes from the payload as sent.
            RongIM.getInstance().startPrivateChat(currentActivity, json.optString("virtual_id"), json.optString("virtual_nickname"));
            startVoiceCall(App.context, json.toString());
        } else {
            App.context.startActivity(new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("rong://" + App.context
                    .getPackageName()).buildUpon().appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE
                    .getName().toLowerCase()).appendQueryParameter("targetId",
                            json.optString("virtual_id")).appendQueryParameter("title", json.optString
                    ("virtual_nickname")).build()));
            startVoiceCall(App.context, json.toString());
        }
    }

    /**
     * 跳转到语音通话页面
     */
    public static void startVoiceCall(Context context, String extroData) {
        LogUtil.print((Object) ("收到策略语音通话:" + extroData));
        // Gson maps the JSON keys onto CallUserInfo. The call is marked incoming, and its talk
        // type is copied from the parsed call type before VoiceCallActivity starts.
        CallUserInfo singleUserInfo = new Gson().fromJson(extroData, CallUserInfo.class);
        SingleVoiceInfo meetingVoice = new SingleVoiceInfo();
        meetingVoice.setDirection(SingleVoiceInfo.Derection.CALL_IN.getValue());
        meetingVoice.setTalKType(singleUserInfo.getCallType());
        VoiceCallActivity.start(context, meetingVoice, singleUserInfo, 1);
    }

    /**
     * 处理优惠劵消息，暂不处理
     */
    public static void handlerCouponCommand(JSONObject jsonObject) {

    }

    /**
     * 跳转到引导视频界面
     */
    public static void jumpToGuideVideoAcitvity(String videoInfo) {
        // The raw data is parsed as GuideVideoBean and passed as the GVO extra.
        GuideVideoBean guideVideoBean = new Gson().fromJson(videoInfo, GuideVideoBean.class);
        Intent intent = new Intent().putExtra("GVO", guideVideoBean);
        // This uses the same foreground test as the other handlers; without an activity, the
        // screen starts from the application context with NEW_TASK.
        if (ActivityStack.getInstance().getSize() > 0) {
            //app运行在前台
            Activity activity = ActivityStack.getInstance().currentActivity();
            callingDeviceProperties(activity, false);
            intent.setClass(activity, GuideVideoActivity.class);
            activity.startActivity(intent);
        } else {
            callingDeviceProperties(App.context, false);
            intent.setClass(App.context, GuideVideoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.context.startActivity(intent);
        }
    }

    /**
     * Downloads an image URL while blocking the thread. It returns null on any IOException,
     * including a malformed or empty URL, and BitmapFactory can also return null for data it
     * cannot decode. The finally block disconnects the connection whenever one was opened.
     */
    public static Bitmap getBitmapFromURL(String imageUrl) {
        Bitmap bitmap;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(imageUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            try (InputStream inputStream = httpURLConnection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
