// Stand-in for the IM SDK's io.rong.imkit.RongExtension (not served by any registry): the chat input bar (text box,
// send button and, in STYLE_SWITCH_CONTAINER, the voice toggle).
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Only a text box, a send button and a voice toggle; the IM kit's emoji board and "+" plugin panel
 * are absent here.
 */
public class RongExtension extends LinearLayout {
    private final ImageButton voiceToggle;
    private final EditText inputEditText;
    private IExtensionClickListener extensionClickListener;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        voiceToggle = new ImageButton(context);
        voiceToggle.setImageResource(android.R.drawable.ic_btn_speak_now);
        voiceToggle.setVisibility(GONE);
        voiceToggle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IExtensionClickListener listener = extensionClickListener;
                return listener != null && listener.onVoiceInputToggleTouch(v, event);
            }
        });
        inputEditText = new EditText(context);
        ImageButton send = new ImageButton(context);
        send.setImageResource(android.R.drawable.ic_menu_send);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IExtensionClickListener listener = extensionClickListener;
                if (listener != null) {
                    listener.onSendToggleClick(v, inputEditText.getText().toString());
                }
            }
        });
        addView(voiceToggle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(inputEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(send, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.extensionClickListener = listener;
    }

    public void setInputBarStyle(InputBar.Style style) {
        voiceToggle.setVisibility(style == InputBar.Style.STYLE_SWITCH_CONTAINER ? VISIBLE : GONE);
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    /** Closes the soft keyboard. */
    public void collapseExtension() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
        inputEditText.clearFocus();
    }
}
