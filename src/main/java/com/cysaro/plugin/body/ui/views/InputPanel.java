/*
 * Chat input bar that switches between the soft keyboard and an EmojiBoard, shows emoji in the
 * typed text as spans, and hands sent text to an OnSendListener. initViews inflates the layout and
 * wires every listener: focus and clicks on the editor go back to keyboard mode, the emoji button
 * toggles between board and keyboard, and board taps insert emoji text or send a delete key. A
 * TextWatcher runs EmojiUtil.replaceEmoji after each edit and either moves the new spans onto the
 * current text or replaces the text. reset hides the board, keyboard and send button but leaves
 * the text alone.
 */
package com.cysaro.plugin.body.ui.views;

import app.plugin.feature.live.chat.emoji.EmojiUtil;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysaro.plugin.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 输入栏
 * 包括编辑框、表情选择按钮、发送按钮等
 */

public class InputPanel extends LinearLayout {

    public EditText editor;
    /**
     * True after focus changes, editor clicks or closing the board; false while the board is open.
     * Only the emoji button handler reads it.
     */
    public boolean keyboardMode;
    public ImageView emojiButton;
    public TextView sendButton;
    public OnSendListener panelListener;
    public EmojiBoard emojiBoard;
    public ViewGroup inputBar;
    public ImageView giftButton;
    public OnGiftClickListener giftListener;

    /**
     * Passed unchanged to onSend; 0 until setType is called.
     */
    public int inputType;

    /**
     * Span classes seen in replaceEmoji output, collected across edits, so applyEmojiSpans can
     * strip spans of those types even when the new text has none.
     */
    private final Set<Class<?>> emojiSpanTypes = new HashSet<>();

    public InputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setType(int type) {
        this.inputType = type;
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the panel's window token, so it hides the keyboard whichever view in the window has
        // it.
        inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_input_panel, this);

        inputBar = (ViewGroup) findViewById(R.id.input_bar);
        editor = (EditText) findViewById(R.id.input_editor);
        emojiButton = (ImageView) findViewById(R.id.input_emoji_btn);
        sendButton = (TextView) findViewById(R.id.input_send);
        emojiBoard = (EmojiBoard) findViewById(R.id.input_emoji_board);
        giftButton = (ImageView) findViewById(R.id.input_gift_btn);

        // Runs on losing focus as well as gaining it; in both cases the send button appears 200 ms
        // later.
        editor.setOnFocusChangeListener((v, hasFocus) -> {
            inputBar.setSelected(hasFocus);
            emojiBoard.setVisibility(GONE);
            emojiButton.setImageResource(R.mipmap.videodating_icon_face);
            keyboardMode = true;
            postDelayed(() -> sendButton.setVisibility(VISIBLE), 200);
        });

        //判断是否是直接点击
        editor.setOnClickListener(v -> {
            // A click on an editor that already has focus does not fire the focus listener, so the
            // click repeats the same return to keyboard mode.
            emojiBoard.setVisibility(GONE);
            emojiButton.setImageResource(R.mipmap.videodating_icon_face);
            keyboardMode = true;
            postDelayed(() -> sendButton.setVisibility(VISIBLE), 200);
        });

        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saved before any replacement so the cursor can be put back afterwards.
                int selectionStart = editor.getSelectionStart();
                int selectionEnd = editor.getSelectionEnd();
                // Removed so the setText or setSpan calls below do not re-enter this method; it is
                // added back at the end.
                editor.removeTextChangedListener(this);
                // Parses the text for emoji spans sized to the editor font.
                CharSequence content = EmojiUtil.replaceEmoji(s.toString(), editor.getTextSize());
                // TextUtils.equals compares characters only, so a match means only the spans
                // differ, and they are swapped on s in place without calling setText.
                if (TextUtils.equals(content, s)) {
                    applyEmojiSpans(s, content);
                } else {
                    // The characters changed, so the whole text is replaced and the saved
                    // selection is put back.
                    editor.setText(content, TextView.BufferType.SPANNABLE);
                    editor.setSelection(selectionStart, selectionEnd);
                }
                editor.addTextChangedListener(this);
            }
        });

        //点击表情按钮
        emojiButton.setOnClickListener(v -> {
            if (emojiBoard.getVisibility() == VISIBLE) {
                //点击关闭表情
                emojiBoard.setVisibility(GONE);
                emojiButton.setImageResource(R.mipmap.videodating_icon_face);
                keyboardMode = true;
            } else {
                // The keyboard is hidden at once and the board appears 150 ms later; going the
                // other way, the editor gets focus and the keyboard 150 ms later.
                postDelayed(() -> emojiBoard.setVisibility(VISIBLE), 150);
                emojiButton.setImageResource(R.mipmap.videodating_icon_keyboard);
                keyboardMode = false;
            }
            if (keyboardMode) {
                postDelayed(() -> {
                    editor.requestFocus();
                    showKeyboard();
                }, 150);
            } else {
                hideKeyboard();
            }
            postDelayed(() -> sendButton.setVisibility(VISIBLE), 200);
        });

        //点击发送按钮
        sendButton.setOnClickListener(v -> {
            // Surrounding spaces are trimmed, so "  hi " sends "hi"; text that is empty or all
            // spaces leaves everything unchanged.
            String content = editor.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                if (panelListener != null) {
                    panelListener.onSend(content, inputType);
                }
                // Clearing fires afterTextChanged, which re-parses the now empty text.
                editor.getText().clear();
                hideKeyboard();
                emojiBoard.setVisibility(GONE);
                emojiButton.setImageResource(R.mipmap.videodating_icon_face);
                sendButton.setVisibility(GONE);
            }
        });

        emojiBoard.setItemClickListener(emoji -> {
            //如果点击的是“删除”按钮
            if (emoji.equals("/DEL")) {
                // Only a key-down event is sent; the editor handles it like backspace.
                editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                // Inserts at the selection start without removing selected text; afterTextChanged
                // then turns the new emoji into a span.
                editor.getText().insert(editor.getSelectionStart(), emoji);
            }
        });

        giftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // giftListener is called without a null check, so setOnGiftClickListener must run
                // before the first tap.
                giftListener.onGiftClick();
            }
        });
    }

    /**
     * content has the same characters as s, so each span's start, end and flags copy over
     * directly. If content is not Spanned, no spans are added, but spans of types recorded earlier
     * are still removed.
     */
    private void applyEmojiSpans(Editable s, CharSequence content) {
        Object[] spans = content instanceof Spanned
                ? ((Spanned) content).getSpans(0, content.length(), Object.class) : new Object[0];
        for (Object span : spans) {
            emojiSpanTypes.add(span.getClass());
        }
        for (Class<?> type : emojiSpanTypes) {
            // Removes spans of every type recorded so far, not only types found in this pass.
            for (Object old : s.getSpans(0, s.length(), type)) {
                s.removeSpan(old);
            }
        }
        for (Object span : spans) {
            Spanned spanned = (Spanned) content;
            s.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span), spanned.getSpanFlags(span));
        }
    }

    //显示键盘
    private void showKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Targets the editor and is called only after editor.requestFocus.
        inputManager.showSoftInput(editor, 0);
    }

    //恢复状态
    public void reset() {
        // keyboardMode and the editor text are left as they are.
        emojiBoard.setVisibility(GONE);
        hideKeyboard();
        emojiButton.setSelected(false);
        emojiButton.setImageResource(R.mipmap.videodating_icon_face);
        sendButton.setVisibility(GONE);
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.giftListener = listener;
    }

    public void setPanelListener(OnSendListener listener) {
        this.panelListener = listener;
    }

    public interface OnSendListener {
        /**
         * content is trimmed and never empty; inputType is the value last given to setType.
         */
        void onSend(String content, int inputType);
    }

    public interface OnGiftClickListener {
        void onGiftClick();
    }
}
