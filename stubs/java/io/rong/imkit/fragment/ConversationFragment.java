// Part of the IM SDK stand-in (io.rong.imkit, not served by any registry): the chat screen of one conversation, set
// by setUri(rong://{package}/conversation/{type}?targetId=), with the message list and the input bar (id rc_extension).
// Subclasses may override the on*Toggle*/onImageResult/onResendItemClick hooks and call super to keep the default.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment implements IExtensionClickListener {
    private static final int PAGE_SIZE = 100;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Uri uri;
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private MessageListAdapter messageAdapter;
    private RongExtension extension;

    private final MessageStore.Observer storeObserver = new MessageStore.Observer() {
        @Override
        public void onChanged(String ownerId) {
            if (ownerId != null && ownerId.equals(RongIMClient.getInstance().getCurrentUserId())) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
        this.targetId = uri.getQueryParameter("targetId");
        String type = uri.getLastPathSegment();
        if (type != null) {
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t.getName().equalsIgnoreCase(type)) {
                    conversationType = t;
                }
            }
        }
        if (isResumed()) {
            refresh();
        }
    }

    public Uri getUri() {
        return uri;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageListAdapter getMessageAdapter() {
        return messageAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(inflater.getContext());
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setStackFromBottom(true);
        listView.setDivider(null);
        messageAdapter = new MessageListAdapter(inflater.getContext());
        messageAdapter.setOnResendListener(new MessageListAdapter.OnResendListener() {
            @Override
            public void onResend(Message message) {
                onResendItemClick(message);
            }
        });
        listView.setAdapter(messageAdapter);
        extension = new RongExtension(inflater.getContext());
        extension.setId(io.rong.imkit.R.id.rc_extension);
        extension.setExtensionClickListener(this);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongContext.getInstance().setCurrentConversation(conversationType, targetId);
        MessageStore.getInstance().addObserver(storeObserver);
        refresh();
    }

    @Override
    public void onPause() {
        RongContext.getInstance().setCurrentConversation(null, null);
        MessageStore.getInstance().removeObserver(storeObserver);
        super.onPause();
    }

    /** Reloads the latest messages (oldest at the top) and marks the conversation read. */
    private void refresh() {
        if (messageAdapter == null || targetId == null) {
            return;
        }
        // This stub loads only the newest PAGE_SIZE messages on each refresh, so anything older is
        // never shown, unlike IMKit, which loads older history as the user pulls the list down.
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, PAGE_SIZE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                List<UIMessage> list = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    list.add(UIMessage.obtain(messages.get(i)));
                }
                messageAdapter.setMessages(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
    }

    /** Sends the typed text as a TextMessage and empties the text box. */
    @Override
    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()) || targetId == null) {
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
        if (extension != null) {
            extension.getInputEditText().setText("");
        }
    }

    /** Voice recording is not part of this stand-in; returns false (not consumed). */
    @Override
    public boolean onVoiceInputToggleTouch(View v, MotionEvent event) {
        return false;
    }

    /** Sends each picked picture as an ImageMessage. */
    public void onImageResult(List<LocalMedia> selectedMedias, boolean origin) {
        if (selectedMedias == null || targetId == null) {
            return;
        }
        for (LocalMedia media : selectedMedias) {
            Uri image = Uri.fromFile(new File(media.getPath()));
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, ImageMessage.obtain(image, image)), null, null, null);
        }
    }

    /** Sends a failed message again (the failed copy is removed). */
    public boolean onResendItemClick(Message message) {
        RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
        RongIM.getInstance().sendMessage(Message.obtain(message.getTargetId(), message.getConversationType(), message.getContent()), null, null, null);
        return true;
    }
}
