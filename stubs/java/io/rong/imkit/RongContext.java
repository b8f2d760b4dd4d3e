// Stand-in for the IM SDK's io.rong.imkit.RongContext (not served by any registry): the kit's registry of message and
// conversation providers and of the app's click listeners, plus the conversation now on screen.
package io.rong.imkit;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongContext {
    private static final RongContext INSTANCE = new RongContext();

    private Context context;
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider<? extends MessageContent>> messageProviders = new ConcurrentHashMap<>();
    private final Map<String, IContainerItemProvider.ConversationProvider<UIConversation>> conversationProviders = new ConcurrentHashMap<>();
    private RongIM.ConversationClickListener conversationClickListener;
    private RongIM.ConversationBehaviorListener conversationBehaviorListener;
    private RongIM.ConversationListBehaviorListener conversationListBehaviorListener;
    private volatile String currentConversation;

    private RongContext() {
    }

    /**
     * This stub creates its one instance when the class loads, so it is never null here, unlike
     * the SDK, where getInstance gives null until RongContext.init has run.
     */
    public static RongContext getInstance() {
        return INSTANCE;
    }

    void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    void registerTemplate(IContainerItemProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null && provider instanceof IContainerItemProvider.MessageProvider) {
            messageProviders.put(tag.messageContent(), (IContainerItemProvider.MessageProvider<? extends MessageContent>) provider);
        }
        ConversationProviderTag conversationTag = provider.getClass().getAnnotation(ConversationProviderTag.class);
        if (conversationTag != null && provider instanceof IContainerItemProvider.ConversationProvider) {
            conversationProviders.put(conversationTag.conversationType(), (IContainerItemProvider.ConversationProvider<UIConversation>) provider);
        }
    }

    public IContainerItemProvider.MessageProvider<? extends MessageContent> getMessageTemplate(Class<? extends MessageContent> type) {
        return messageProviders.get(type);
    }

    public IContainerItemProvider.ConversationProvider<UIConversation> getConversationTemplate(String conversationType) {
        return conversationProviders.get(conversationType);
    }

    /** The list line for a payload: its provider's summary, else the text of a text or notice message. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Spannable getContentSummary(Context ctx, MessageContent content) {
        if (content == null) {
            return new SpannableString("");
        }
        IContainerItemProvider.MessageProvider provider = getMessageTemplate(content.getClass());
        if (provider != null) {
            Spannable summary = provider.getContentSummary(ctx, content);
            if (summary != null) {
                return summary;
            }
        }
        if (content instanceof TextMessage && ((TextMessage) content).getContent() != null) {
            return new SpannableString(((TextMessage) content).getContent());
        }
        if (content instanceof InformationNotificationMessage && ((InformationNotificationMessage) content).getMessage() != null) {
            return new SpannableString(((InformationNotificationMessage) content).getMessage());
        }
        return new SpannableString("");
    }

    public RongIM.ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    void setConversationClickListener(RongIM.ConversationClickListener listener) {
        this.conversationClickListener = listener;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    void setConversationBehaviorListener(RongIM.ConversationBehaviorListener listener) {
        this.conversationBehaviorListener = listener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    void setConversationListBehaviorListener(RongIM.ConversationListBehaviorListener listener) {
        this.conversationListBehaviorListener = listener;
    }

    /** Set by the chat screen while it is showing; null when none is. */
    public void setCurrentConversation(Conversation.ConversationType type, String targetId) {
        currentConversation = type == null ? null : type.getName() + "/" + targetId;
    }

    public boolean isCurrentConversation(Conversation.ConversationType type, String targetId) {
        String current = currentConversation;
        return current != null && type != null && current.equals(type.getName() + "/" + targetId);
    }
}
