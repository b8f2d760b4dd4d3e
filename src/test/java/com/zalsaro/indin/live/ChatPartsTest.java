/*
 * Exercises chat widgets from the plugin library directly on a bare Activity, without any screen
 * hosting them. It covers the room chat adapter's three row types, the private-chat translate
 * adapter, the two input panels, the emoji board, the call warning marquee and the horizontal
 * list. Each test builds views through an adapter's getView or a widget's constructor with an
 * empty attribute set, then checks what they bind or how they lay out. Only the translation test
 * contacts the test backend. The fields give each test its own resumed Activity and a FrameLayout
 * to inflate rows into.
 */
package com.zalsaro.indin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import app.chat.adapter.ChatMessageAdapter;
import app.chat.translate.TranslateTextAdapter;
import app.live.spectator.view.SpectatorState;

import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.views.EmojiBoard;
import com.cysaro.plugin.body.ui.views.InputPanel;
import com.cysaro.plugin.body.views.HorizontalListView;
import com.cysaro.plugin.body.views.HorizontalMarqueeView;
import com.cysaro.plugin.body.views.PSVideoChatInputPanel;
import com.zalsaro.indin.TestBackend;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The part's chat rows, input panels, marquee and horizontal list: library parts no screen shows yet. */
@RunWith(RobolectricTestRunner.class)
public class ChatPartsTest {

    /**
     * JUnit 4 creates a new test instance for each test method, so every test gets its own
     * Activity and parent.
     */
    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Passed as the parent to getView so inflated rows get FrameLayout layout params; it is
     * attached to a window only when a test sets it as content.
     */
    private final FrameLayout parent = new FrameLayout(context);

    /**
     * A SpectatorState serves as a chat row. As the assertions below show, the adapter takes the
     * row type from the link mode (0 tip, 1 text, 2 join), the message from streamUrl and the
     * sender's nickname from roomId.
     */
    private static SpectatorState row(int type, String text) {
        SpectatorState s = new SpectatorState();
        s.setLinkMode(type);
        s.streamUrl = text;
        s.roomId = "Zoya";
        s.userName = "u1";
        return s;
    }

    @Test
    public void roomChatRowsTakeTheLayoutOfTheirTypeAndBindTipTextAndJoin() {
        ChatMessageAdapter adapter = new ChatMessageAdapter(context);
        adapter.setItems(Arrays.asList(row(0, "Be kind in the room"), row(1, "hello"), row(2, "Om joined")));
        // One view type per row kind, so the three kinds inflate three different layouts.
        assertEquals(3, adapter.getViewTypeCount());

        View tip = adapter.getView(0, null, parent);
        // endsWith rather than equals, because the tip row puts characters before the text, as the
        // next test shows.
        assertTrue(((TextView) tip.findViewById(R.id.tip_message_tv)).getText().toString().endsWith("Be kind in the room"));
        View text = adapter.getView(1, null, parent);
        assertEquals("Zoya", ((TextView) text.findViewById(R.id.video_room_chat_user_nick)).getText().toString());
        assertEquals("hello", ((TextView) text.findViewById(R.id.video_room_chat_content_tv)).getText().toString());
        View join = adapter.getView(2, null, parent);
        assertEquals("Om joined", ((TextView) join.findViewById(R.id.join_message_tv)).getText().toString());
        // Passing the join row back as convertView returns that same view, so a recycled row of a
        // matching type is reused instead of inflated again.
        assertSame(join, adapter.getView(2, join, parent));
    }

    @Test
    public void aTipShorterThanFiveCharactersBindsColouredToItsEnd() {
        ChatMessageAdapter adapter = new ChatMessageAdapter(context);
        adapter.setItems(Arrays.asList(row(0, "Hi")));

        // For "Hi" the bound text is "  Hi": two leading spaces, then the tip. One
        // ForegroundColorSpan runs from 2 to 4, so exactly the tip text is coloured, up to its
        // end.
        Spanned tip = (Spanned) ((TextView) adapter.getView(0, null, parent).findViewById(R.id.tip_message_tv)).getText();
        assertEquals("  Hi", tip.toString());
        ForegroundColorSpan[] colour = tip.getSpans(0, tip.length(), ForegroundColorSpan.class);
        assertEquals(1, colour.length);
        assertEquals(2, tip.getSpanStart(colour[0]));
        assertEquals(4, tip.getSpanEnd(colour[0]));
    }

    /**
     * Builds a private IM text message. The saved translation goes into the TextMessage extra,
     * which the adapter shows as an existing translation; null means there is none.
     */
    private static Message text(String body, Message.MessageDirection direction, String savedTranslation) {
        TextMessage content = TextMessage.obtain(body);
        content.setExtra(savedTranslation);
        Message m = Message.obtain("u1", Conversation.ConversationType.PRIVATE, content);
        m.setMessageDirection(direction);
        return m;
    }

    @Test
    public void translateRowsOfferTranslationOnlyForReceivedTextShowASavedOneAndTranslateOnTap() {
        TranslateTextAdapter adapter = new TranslateTextAdapter(context);
        adapter.setItems(Arrays.asList(text("hi", Message.MessageDirection.SEND, null),
                text("namaste", Message.MessageDirection.RECEIVE, null),
                text("kaise ho", Message.MessageDirection.RECEIVE, "how are you")));

        // A sent message shows its text but keeps the praise and translation block GONE, so only
        // received messages offer translation.
        View sent = adapter.getView(0, null, parent);
        assertEquals("hi", ((TextView) sent.findViewById(R.id.evaluate_text)).getText().toString());
        assertEquals(View.GONE, sent.findViewById(R.id.layout_praise).getVisibility());
        // A received message with no saved translation shows the translate button and hides the
        // result.
        View fresh = adapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.tv_tanslate).getVisibility());
        assertEquals(View.GONE, fresh.findViewById(R.id.tv_result).getVisibility());
        // With a saved translation, the result shows the extra directly and the translate button
        // stays hidden.
        View saved = adapter.getView(2, null, parent);
        assertEquals(View.GONE, saved.findViewById(R.id.tv_tanslate).getVisibility());
        assertEquals("how are you", ((TextView) saved.findViewById(R.id.tv_result)).getText().toString());

        // the translate button asks the host app.api.baseUrl points at: the backend stand-in's plain translation
        TestBackend.get();
        // The row is attached under the activity's content before the click, so the click and the
        // later result update act on a view in a window.
        context.setContentView(parent);
        parent.addView(fresh);
        fresh.findViewById(R.id.tv_tanslate).performClick();
        TestBackend.waitFor(() -> fresh.findViewById(R.id.tv_result).getVisibility() == View.VISIBLE);
        // The result shows the backend's answer, which here is the original text, and once it
        // arrives the translate button hides.
        assertEquals("namaste", ((TextView) fresh.findViewById(R.id.tv_result)).getText().toString());
        assertEquals(View.GONE, fresh.findViewById(R.id.tv_tanslate).getVisibility());
    }

    @Test
    public void inputPanelsSendTrimmedTextWithTheirTypeAndClearButIgnoreBlankInput() {
        List<String> sent = new ArrayList<>();
        // An empty attribute set satisfies the two-argument constructor, the one the layout
        // inflater would call.
        PSVideoChatInputPanel video = new PSVideoChatInputPanel(context, Robolectric.buildAttributeSet().build());
        // The type set here comes back as the listener's second argument, so "hello/3" and "hi/1"
        // show which panel sent each entry.
        video.setType(3);
        video.setPanelListener((text, type) -> sent.add(text + "/" + type));
        InputPanel room = new InputPanel(context, Robolectric.buildAttributeSet().build());
        room.setType(1);
        room.setPanelListener((text, type) -> sent.add(text + "/" + type));

        // "  hello  " must arrive trimmed as "hello", and the editor must be cleared afterwards.
        video.inputEditor.setText("  hello  ");
        video.sendButton.performClick();
        assertEquals("", video.inputEditor.getText().toString());
        // A blank "   " sends nothing, which is why the sent list holds only two entries.
        video.inputEditor.setText("   ");
        video.sendButton.performClick();
        room.editor.setText(" hi ");
        room.sendButton.performClick();
        assertEquals(Arrays.asList("hello/3", "hi/1"), sent);
        assertEquals("", room.editor.getText().toString());
        // After it sends and clears, the room panel also hides its send button.
        assertEquals(View.GONE, room.sendButton.getVisibility());
    }

    @Test
    public void theEmojiBoardTypesIntoTheRoomPanelAndItsLastCellDeletes() {
        InputPanel room = new InputPanel(context, Robolectric.buildAttributeSet().build());
        // The panel is set as content so it is attached before the emoji button is clicked.
        context.setContentView(room);
        room.emojiButton.performClick();
        // Advances the main looper clock by 200 ms and runs the tasks due by then, letting the
        // board's delayed or posted show complete.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(View.VISIBLE, room.emojiBoard.getVisibility());

        room.editor.setText("ok");
        room.editor.setSelection(2);
        // Takes the first emoji page, a GridView, from the pager adapter's pages list.
        GridView page = (GridView) ((EmojiBoard.EmojiPagerAdapter) room.emojiBoard.viewPager.getAdapter()).pages.get(0);
        // Cell 0 inserts an emoji at the cursor after "ok". The length goes from 2 to 4, so that
        // emoji takes two chars.
        page.performItemClick(null, 0, 0);
        assertEquals(4, room.editor.getText().length());
        // Cell 20, the page's last cell, deletes, and it removes the whole two-char emoji, leaving
        // "ok".
        page.performItemClick(null, 20, 20);
        assertEquals("ok", room.editor.getText().toString());
    }

    @Test
    public void theCallWarningsMarqueeShowsTheLayoutsTextRunningRight() {
        // Inflated with a null root only to read the marquee as the layout configures it.
        View warning = context.getLayoutInflater().inflate(R.layout.layout_call_dialog_warning, null);
        HorizontalMarqueeView marquee = warning.findViewById(R.id.dialog_warn_text);
        assertTrue(marquee.marqueeTextView.getText().toString().startsWith("Please be polite"));
        assertTrue(marquee.animRight);
    }

    @Test
    public void theHorizontalListPlacesItemsSideBySideUpToItsWidth() {
        // Ten items, each at least 100 px wide, with a 10 px divider.
        HorizontalListView list = new HorizontalListView(context, Robolectric.buildAttributeSet().build());
        list.setDividerWidth(10);
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return 10; }
            public Object getItem(int i) { return i; }
            public long getItemId(int i) { return i; }
            public View getView(int i, View v, ViewGroup p) {
                TextView t = new TextView(context);
                t.setMinWidth(100);
                return t;
            }
        });
        // With an exact width of 250, children start at 10, 120 (10 + 100 + 10) and 230. A fourth
        // child would start at 340, beyond the width, and only three children exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 250, 40);
        assertEquals(3, list.getChildCount());
        assertEquals(10, list.getChildAt(0).getLeft());
        assertEquals(120, list.getChildAt(1).getLeft());
    }
}
