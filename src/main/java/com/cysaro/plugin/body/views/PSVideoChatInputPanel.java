/*
 * Text input bar for a video chat screen. It inflates its layout and shows the send button shortly
 * after the editor gains focus or is tapped. After each edit it rewrites the text through
 * SpanTextHelper, and on send it passes the trimmed text with the current inputType to
 * SendListener before clearing the editor. The send handler reads the listener and the type at
 * click time, so both can be set at any point after construction.
 */
package com.cysaro.plugin.body.views;

import app.plugin.config.text.span.util.SpanTextHelper;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysaro.plugin.R;

public class PSVideoChatInputPanel extends LinearLayout {
    public ViewGroup inputBar;
    public EditText inputEditor;
    public ImageView hangUpBtn;
    public TextView sendButton;
    public TextView timeView;
    public int inputType;

    public boolean inputShown;
    public SendListener panelListener;

    public PSVideoChatInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_video_chat_input_panel, this);
        inputBar = (ViewGroup) findViewById(R.id.input_bar);
        inputEditor = (EditText) findViewById(R.id.input_editor);
        // The hang-up button field is bound to the view with id input_emoji_btn, and its click
        // listener below does nothing.
        hangUpBtn = (ImageView) findViewById(R.id.input_emoji_btn);
        sendButton = (TextView) findViewById(R.id.input_send);
        timeView =  (TextView) findViewById(R.id.timeTv);

        // 初始化输入框
        inputEditor.setOnFocusChangeListener((v, hasFocus) -> {
            inputBar.setSelected(hasFocus);

            // 焦点变化时，延时显示发送文字按钮
            postDelayed(() -> {
                sendButton.setVisibility(VISIBLE);
            }, 200);

        });

        inputEditor.setOnClickListener(v -> {
            // 触摸EditText时，延时显示发送文字按钮
            postDelayed(() -> {
                sendButton.setVisibility(VISIBLE);
            }, 200);
        });

        inputEditor.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves the selection because setText replaces the content and resets the cursor;
                // the same indices are restored afterwards.
                int selectionStart = inputEditor.getSelectionStart();
                int selectionEnd = inputEditor.getSelectionEnd();
                // 先去掉监听器，否则会出现栈溢出
                inputEditor.removeTextChangedListener(this);
                String text = s.toString();
                // Builds a styled version of the plain text, sized to the editor's text size.
                CharSequence result = SpanTextHelper.toSpannable(text, inputEditor.getTextSize());
                inputEditor.setText(result, TextView.BufferType.SPANNABLE);
                inputEditor.setSelection(selectionStart, selectionEnd);
                inputEditor.addTextChangedListener(this);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        hangUpBtn.setOnClickListener(v -> {
        });

        // 初始化发送按钮
        // 发送文字
        sendButton.setOnClickListener((View view) -> {
            // Whitespace-only input trims to empty and is ignored, so nothing is sent.
            String input = inputEditor.getText().toString().trim();
            if (TextUtils.isEmpty(input))
                return;

            if (panelListener != null) {
                panelListener.onSend(input, inputType);
            }
            // Clearing the editor fires afterTextChanged once more, with empty text.
            inputEditor.getText().clear();
        });
    }

    private void showKeyboard() {
        // Asks the input method to show the keyboard for the editor; hideKeyboard below closes it
        // through the panel's window token.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEditor, 0);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void onPanelShown() {
    }

    public ImageView getHangUpBtn() {
        return hangUpBtn;
    }

    public TextView getTimeTV() {
        return timeView;
    }

    public void setHangUpBtn(ImageView hangUpBtn) {
        this.hangUpBtn = hangUpBtn;
    }

    public void setPanelListener(SendListener panelListener) {
        this.panelListener = panelListener;
    }

    public void setType(int inputType){
        this.inputType = inputType;
    }

    public interface SendListener {
        void onSend(String text, int type);
    }
}
