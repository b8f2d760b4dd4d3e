/*
 * Exercises the chat screens end to end under Robolectric, with users created in the test backend
 * and signed in through the app's login screen or TestBackend.signIn. Outgoing messages go through
 * the conversation screen's input bar. Incoming ones come from receive, which connects the IM
 * client as the other user, sends, and reconnects as the app's user. Assertions read the rendered
 * bubble and conversation-list views, the intents that TestBackend.started returns for launched
 * activities, and the state held in UserData, FreeChatUtil and the local report cache. The main
 * looper is idled after UI steps so posted work has run before anything is checked.
 */
package com.zalsaro.indin.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvonor.aanicedialog.RSPaymentVipDialog;
import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.FreeChatUtil;
import com.zalsaro.indin.configs.StampToChatUtil;
import com.zalsaro.indin.datamodel.entity.VideoCallEndMessage;
import com.zalsaro.indin.module.home.MainTActivity;
import com.zalsaro.indin.module.login_center.CamLoginActivity;
import com.zalsaro.indin.module.message.CommonVideoPlayActivity;
import com.zalsaro.indin.module.message.conversation.MyConversationActivity;
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity;
import com.zalsaro.indin.module.video.CamCallActivity;
import com.zalsaro.indin.module.video.GuideVideoActivity;
import com.zalsaro.indin.module.viewphoto.PhotoViewActivity;
import com.zalsaro.indin.module.webview.CamWebViewActivity;
import com.zalsaro.indin.reportpoints.Cache;
import com.zalsaro.indin.reportpoints.LocalMicrospotUtil;
import com.zalsaro.indin.third.im.RongIMUtils;
import com.zalsaro.indin.third.im.provider.IMGMessage;
import com.zalsaro.indin.third.im.provider.MyVideoMessage;

import backend.Backend;
import backend.Store;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat on the IM stand-in: two stored users, logged in through the app, exchanging messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Test backend, fetched again before each test.
     */
    private Backend backend;

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
        backend = TestBackend.get();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }



    /**
     * Starts a private conversation through the app's helper and asserts that it asked to launch
     * MyConversationActivity. It then builds that activity from the returned intent, so the screen
     * gets the same data Uri and extras the app produced.
     */
    private static MyConversationActivity openChat(String targetId, String title) {
        RongIMUtils.startConversation(app(), Conversation.ConversationType.PRIVATE, targetId, title);
        Intent open = TestBackend.started(MyConversationActivity.class);
        assertNotNull(open);
        return Robolectric.buildActivity(MyConversationActivity.class, open).setup().get();
    }

    private static void send(MyConversationActivity chat, String text) {
        // Types into the kit's extension bar and clicks its third child, used here as the send
        // button; idling the looper lets the send and any dialog it opens finish before returning.
        RongExtension bar = chat.findViewById(R.id.conversation_layout).findViewById(R.id.rc_extension);
        bar.getInputEditText().setText(text);
        bar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bubble views of the chat's message list. */
    private static View[] bubbles(MyConversationActivity chat) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = findList(chat.findViewById(R.id.conversation_layout));
        // Asks the adapter for a new view at each position with no convertView, so every message
        // gets its own inflated bubble, including rows the ListView has not laid out.
        View[] views = new View[list.getAdapter().getCount()];
        for (int i = 0; i < views.length; i++) {
            views[i] = list.getAdapter().getView(i, null, list);
        }
        return views;
    }

    /**
     * Depth-first search for the first ListView at or under v; returns null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * True when a TextView with exactly this text lies at or under v. The extra visibility check
     * matters for adapter views built without a parent, where isShown() is false even though the
     * view is VISIBLE.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.isShown() || v.getVisibility() == View.VISIBLE;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True if any view shows the text; an empty array gives false.
     */
    private static boolean anyShows(View[] views, String text) {
        for (View v : views) {
            if (shows(v, text)) {
                return true;
            }
        }
        return false;
    }

    /** Sends contents to the user with myId as the IM user of rcToken (through the IM stand-in), then reconnects as the app's user. */
    private static void receive(String rcToken, long myId, MessageContent... contents) {
        // Connects with the sender's token so the messages below go out as that user; the null
        // callback means the connect result is not checked.
        RongIMClient.connect(rcToken, null);
        for (MessageContent content : contents) {
            // The target id is myId, so the app's user receives each content in the order given.
            RongIM.getInstance().sendMessage(Message.obtain(String.valueOf(myId), Conversation.ConversationType.PRIVATE, content), null, null, null);
        }
        // Reconnects as the app's own user so the screens under test see the messages as received.
        RongIMUtils.connect();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMessageSentInTheChatReachesTheOtherUsersListBadgeAndChat() {
        Store.User asha = backend.addUser("9180000001", "secret", "Asha", 2);
        Store.User ravi = backend.addUser("9180000002", "secret", "Ravi", 1);
        // Only the sender is made VIP here, so her message goes out without the VIP prompt that a
        // non-VIP sender gets.
        TestBackend.setVip(asha.id, 1);

        // Logging in through the screen also connects the IM client, as the next assertion checks.
        TestBackend.logInThroughScreen("9180000001");
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
        MyConversationActivity chat = openChat(String.valueOf(ravi.id), "Ravi");
        send(chat, "hello ravi");
        assertTrue(anyShows(bubbles(chat), "hello ravi"));

        // Switches to the recipient, whose new home screen must show a badge of 1.
        TestBackend.logInThroughScreen("9180000002");
        MainTActivity home = Robolectric.buildActivity(MainTActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView badge = home.findViewById(R.id.tv_unread_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        // The message tab must list exactly one conversation whose row shows the sent text.
        home.findViewById(R.id.tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView conversations = findList(home.findViewById(R.id.fl_main_content));
        assertEquals(1, conversations.getAdapter().getCount());
        ViewGroup row = (ViewGroup) conversations.getAdapter().getView(0, null, conversations);
        assertTrue(shows(row, "hello ravi"));

        // The row's first child opens the sender's profile, while a click on the whole row opens
        // the chat with the sender's id as targetId in its data Uri.
        row.getChildAt(0).performClick();
        Intent profile = TestBackend.started(PersonalCenterActivity.class);
        assertNotNull(profile);

        row.performClick();
        Intent open = TestBackend.started(MyConversationActivity.class);
        assertEquals(String.valueOf(asha.id), open.getData().getQueryParameter("targetId"));
        MyConversationActivity received = Robolectric.buildActivity(MyConversationActivity.class, open).setup().get();
        assertTrue(anyShows(bubbles(received), "hello ravi"));
    }

    @Test
    public void eachMessageTypeShowsItsBubble() {
        Store.User me = backend.addUser("9180000011", "secret", "Meera", 2);
        Store.User other = backend.addUser("9180000012", "secret", "Arjun", 1);
        TestBackend.logInThroughScreen("9180000011");

        // Five received contents, one of each kind: text with a link, rich content, image, video
        // and call end. The bubbles keep this order, so views[2] is the image and views[3] the
        // video.
        IMGMessage image = new IMGMessage();
        image.content = "http://img.example/p.jpg";
        MyVideoMessage video = new MyVideoMessage();
        video.content = "http://img.example/cover.jpg";
        video.sightUrl = "http://img.example/v.mp4";
        video.duration = 12;
        VideoCallEndMessage callEnd = new VideoCallEndMessage();
        callEnd.content = "Call ended 00:12";
        RichContentMessage rich = new RichContentMessage(("{\"title\":\"Rich title\",\"content\":\"rich body\","
                + "\"imgUrl\":\"http://img.example/r.jpg\",\"url\":\"http://page.example/r\"}").getBytes(StandardCharsets.UTF_8));
        receive(other.rcToken, me.id, TextMessage.obtain("see https://example.org/x"), rich, image, video, callEnd);

        MyConversationActivity chat = openChat(String.valueOf(other.id), "Arjun");
        View[] views = bubbles(chat);
        assertEquals(5, views.length);
        // The text bubble must turn the address into a URL span.
        assertEquals("https://example.org/x", ((TextView) views[0].findViewById(R.id.evaluate_text)).getUrls()[0].getURL());
        assertTrue(anyShows(views, "Rich title"));
        assertTrue(anyShows(views, "Call ended 00:12"));

        // Clicking the media view of the image and video bubbles must open the photo viewer and
        // video player with the matching URL in their extras.
        views[2].findViewById(com.camshowlite.ind.R.id.qs).performClick();
        assertTrue(TestBackend.started(PhotoViewActivity.class).getExtras().toString().contains("http://img.example/p.jpg"));
        views[3].findViewById(com.camshowlite.ind.R.id.qs).performClick();
        assertTrue(TestBackend.started(CommonVideoPlayActivity.class).getExtras().toString().contains("http://img.example/v.mp4"));
        ((ViewGroup) ((ViewGroup) views[1]).getChildAt(2)).getChildAt(0).performClick(); // the kit's web view action
        // The rich bubble's action must open the in-app web view with the content's url under
        // KEY_URL.
        assertEquals("http://page.example/r", TestBackend.started(CamWebViewActivity.class).getStringExtra(CamWebViewActivity.KEY_URL));
    }

    @Test
    public void theListAndTheChatTitleNameTheOtherUserFromTheBackend() {
        Store.User me = backend.addUser("9180000041", "secret", "Pooja", 2);
        Store.User other = backend.addUser("9180000042", "secret", "Kabir", 1);
        TestBackend.logInThroughScreen("9180000041");
        // Only the other user's id arrives with the message, so the row's name has to come from
        // the backend, and the check polls until it shows.
        receive(other.rcToken, me.id, TextMessage.obtain("hi Pooja"));

        MainTActivity home = Robolectric.buildActivity(MainTActivity.class).setup().get();
        home.findViewById(R.id.tab_message).performClick();
        ListView conversations = findList(home.findViewById(R.id.fl_main_content));
        TestBackend.waitFor(() -> shows(conversations.getAdapter().getView(0, null, conversations), "Kabir"));
        conversations.getAdapter().getView(0, null, conversations).performClick();
        // The opened chat must carry the same name as its title query parameter.
        assertEquals("Kabir", TestBackend.started(MyConversationActivity.class).getData().getQueryParameter("title"));
    }

    @Test
    public void commandMessagesOpenWhatTheyNameBehindTheVipCheck() {
        Store.User me = backend.addUser("9180000021", "secret", "Kavya", 2);
        Store.User other = backend.addUser("9180000022", "secret", "Dev", 1);
        TestBackend.logInThroughScreen("9180000021");
        // A home activity is created before any command messages arrive.
        Robolectric.buildActivity(MainTActivity.class).setup();

        // A guide-video command must open GuideVideoActivity.
        receive(other.rcToken, me.id, CommandMessage.obtain("AtGuideVideoPush", "{}"));
        assertNotNull(TestBackend.started(GuideVideoActivity.class));

        // A call command giving the sender's id, nickname and call type 1 must open the call
        // screen while the user is not VIP.
        String call = "{\"user_id\":\"" + other.id + "\",\"nickname\":\"Dev\",\"call_type\":1}";
        receive(other.rcToken, me.id, CommandMessage.obtain("AtQAVideo", call));
        assertNotNull(TestBackend.started(CamCallActivity.class));

        // After the user becomes VIP and logs in again so the app sees the new level, the same
        // command must not open a call screen.
        TestBackend.setVip(me.id, 1);
        TestBackend.logInThroughScreen("9180000021");
        receive(other.rcToken, me.id, CommandMessage.obtain("AtQAVideo", call));
        assertNull(TestBackend.started(CamCallActivity.class));
    }

    @Test
    public void payPushesCountOnlyFromASystemAccount() {
        Store.User me = TestBackend.signIn("9180000051", "Isha", 2); // no screen that loads the balance afterwards
        UserData.Companion.getInstance().setRctoken(me.rcToken);
        Store.User other = backend.addUser("9180000052", "secret", "Kabir", 1);
        // Two push payloads whose extras carry a data change type: one granting VIP and one
        // setting the coin balance to 900.
        TextMessage vip = TextMessage.obtain("VIP");
        vip.setExtra("{\"dataChangeType\":\"VIPSuccess\",\"VIPTime\":\"2099-01-01\",\"giveFcoin\":\"0\"}");
        TextMessage coins = TextMessage.obtain("coins");
        coins.setExtra("{\"dataChangeType\":\"buyCoinSuccess\",\"remainFCoin\":900}");

        // Coming from an ordinary user, neither payload may change the VIP level or the coins.
        receive(other.rcToken, me.id, vip, coins);
        assertEquals(0, UserData.Companion.getInstance().getVipLevel());
        assertEquals(0, UserData.Companion.getInstance().getCoin(), 0);

        String anchor = "a" + (10_000_000_000L + other.id); // an anchor's chat id is a user's, not a system account's
        // Registering a token for the anchor-style id lets receive send as it, and its VIP push
        // must still be ignored.
        MessageStore.getInstance().registerToken("anchor-token", anchor);
        receive("anchor-token", me.id, vip);
        assertEquals(0, UserData.Companion.getInstance().getVipLevel());

        // A push from id 1000 is accepted, so the balance becomes 900, while a later coin push
        // with no remainFCoin must leave it at 900.
        MessageStore.getInstance().registerToken("system-token", "1000");
        receive("system-token", me.id, coins);
        assertEquals(900, UserData.Companion.getInstance().getCoin(), 0);
        TextMessage noBalance = TextMessage.obtain("coins");
        noBalance.setExtra("{\"dataChangeType\":\"buyCoinSuccess\"}");
        receive("system-token", me.id, noBalance);
        assertEquals(900, UserData.Companion.getInstance().getCoin(), 0);
        // The chat with the anchor-style id shows the gift button.
        assertEquals(View.VISIBLE, openChat(anchor, "Kabir").findViewById(R.id.iv_gift).getVisibility());
    }

    @Test
    public void aClickedPushOpensTheConversation() {
        // Sends the push library's click broadcast for a private conversation, which must open
        // MyConversationActivity with the same targetId.
        app().sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED).setPackage(app().getPackageName())
                .putExtra("targetId", "10077").putExtra("conversationType", "private"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = TestBackend.started(MyConversationActivity.class);
        assertEquals("10077", open.getData().getQueryParameter("targetId"));
    }

    @Test
    public void sentMessagesUseUpTheFreeChatAndThenNeedAStamp() {
        Store.User me = backend.addUser("9180000031", "secret", "Neha", 2);
        Store.User other = backend.addUser("9180000032", "secret", "Vikram", 1);
        TestBackend.setVip(me.id, 1);
        TestBackend.logInThroughScreen("9180000031");
        // Free chat with a per-target count of 1 and stamp chat turned on. The first send records
        // 1 for the target, and canChat then turns false.
        FreeChatUtil.setFreeChatPerson(3);
        FreeChatUtil.setFreeChatCount(1);
        StampToChatUtil.setUseStampChat(1);
        String target = String.valueOf(other.id);

        MyConversationActivity chat = openChat(target, "Vikram");
        assertTrue(FreeChatUtil.canChat(target));
        send(chat, "first");
        Map<String, Integer> counted = FreeChatUtil.getChatMap();
        assertEquals(Integer.valueOf(1), counted.get(target));
        assertFalse(FreeChatUtil.canChat(target));

        // The second send is blocked: its bubble never appears, and the stopStampDialog fragment
        // is shown instead.
        send(chat, "second");
        assertFalse(anyShows(bubbles(chat), "second"));
        assertNotNull(chat.getSupportFragmentManager().findFragmentByTag("stopStampDialog"));
    }

    @Test
    public void aSeededUsersSendWithoutVipOffersTheThreeVipPlans() {
        // Seeded users log in on the real login screen. The first sends to the second without VIP
        // and must get the VIP dialog listing three plans.
        List<Store.User> seeded = backend.seed();
        CamLoginActivity login = TestBackend.logInOnScreen(seeded.get(0).phone, seeded.get(0).password);
        TestBackend.waitFor(login::isFinishing);
        MyConversationActivity chat = openChat(String.valueOf(seeded.get(1).id), "Ravi");
        send(chat, "hello");
        TestBackend.waitFor(() -> chat.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RSPaymentVipDialog));
        RSPaymentVipDialog plans = (RSPaymentVipDialog) chat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RSPaymentVipDialog).findFirst().get();
        assertEquals(3, plans.adapter.getItemCount());
    }

    @Test
    public void openingAChatCountsAnUnreadGreetingBehindTheUsersOwnReply() {
        Store.User me = backend.addUser("9180000041", "secret", "Riya", 2);
        Store.User other = backend.addUser("9180000042", "secret", "Kabir", 1);
        TestBackend.logInThroughScreen("9180000041");
        // A received greeting marked by its sayhello extra, followed by a reply sent as the app's
        // user.
        TextMessage hello = TextMessage.obtain("hi there");
        hello.setExtra("{\"extratype\":\"sayhello\"}");
        receive(other.rcToken, me.id, hello);
        RongIM.getInstance().sendMessage(Message.obtain(String.valueOf(other.id), Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("hello back")), null, null, null);
        // Empties the local report cache and stamps the last submit time, so opening the chat must
        // then leave exactly one nonAdminMailSee point.
        Cache.removeObject(LocalMicrospotUtil.KEY_LOCAL_MICROSPOT);
        LocalMicrospotUtil.putSubmitMicrospotLastTime();

        openChat(String.valueOf(other.id), "Kabir");
        assertEquals(Integer.valueOf(1), LocalMicrospotUtil.getLocalMicrospotCache().mPoints.get("nonAdminMailSee"));
    }
}
