/*
 * Extends the messaging library's conversation screen so an outside listener can intercept four
 * user actions: tapping send, touching voice input, returning from the image picker, and tapping
 * resend. Each override first offers the event to the registered listener. A true answer consumes
 * the event and skips the library's default, while false or no listener falls through to the
 * superclass.
 */
package com.zalsaro.indin.module.message.conversation;

import android.view.MotionEvent;
import android.view.View;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imlib.model.Message;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyConversationFragment extends ConversationFragment {
    /**
     * Null until setOnToggleClickListener is called; setting it back to null restores default
     * handling for all four actions.
     */
    @Nullable
    private OnToggleClickListener onToggleClickListener;

    public final void setOnToggleClickListener(@Nullable OnToggleClickListener listener) {
        this.onToggleClickListener = listener;
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        // Example: a listener that returns true for a send tap means super.onSendToggleClick never
        // runs, so the library does not handle the text itself.
        if (onToggleClickListener != null && onToggleClickListener.onSendToggleClick(v, text)) {
            return;
        }
        super.onSendToggleClick(v, text);
    }

    @Override
    public boolean onVoiceInputToggleTouch(View v, MotionEvent event) {
        if (onToggleClickListener != null && onToggleClickListener.onVoiceInputToggleTouch(v, event)) {
            return true;
        }
        // Whenever the listener is absent or declines, the superclass's answer is returned
        // unchanged.
        return super.onVoiceInputToggleTouch(v, event);
    }

    @Override
    public void onImageResult(List<LocalMedia> selectedMedias, boolean origin) {
        if (onToggleClickListener != null && onToggleClickListener.onImageResult(selectedMedias, origin)) {
            return;
        }
        super.onImageResult(selectedMedias, origin);
    }

    @Override
    public boolean onResendItemClick(Message message) {
        if (onToggleClickListener != null && onToggleClickListener.onResendItemClick(message)) {
            return true;
        }
        return super.onResendItemClick(message);
    }

    public interface OnToggleClickListener {

        boolean onSendToggleClick(@NotNull View v, @NotNull String text);

        boolean onVoiceInputToggleTouch(@NotNull View v, @NotNull MotionEvent event);

        boolean onImageResult(@Nullable List<LocalMedia> selectList, boolean origin);

        boolean onResendItemClick(@NotNull Message message);
    }
}
