// Part of the IM SDK stand-in (io.rong.imkit, not served by any registry): the rows of a chat, each drawn by the
// provider registered for its message type, with the sender's portrait and a resend mark on failed messages.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    public interface OnResendListener {
        void onResend(Message message);
    }

    private static final int MAX_TYPES = 32;

    private final Context context;
    private final List<UIMessage> messages = new ArrayList<>();
    private final List<Class<?>> typeIndex = new ArrayList<>();
    private OnResendListener resendListener;

    private static class RowHolder {
        AsyncImageView leftPortrait;
        AsyncImageView rightPortrait;
        FrameLayout content;
        TextView warning;
        View itemView;
    }

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setOnResendListener(OnResendListener listener) {
        this.resendListener = listener;
    }

    public void setMessages(List<UIMessage> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMessageId();
    }

    @Override
    public int getViewTypeCount() {
        return MAX_TYPES;
    }

    @Override
    public int getItemViewType(int position) {
        MessageContent content = messages.get(position).getContent();
        if (content == null || RongContext.getInstance().getMessageTemplate(content.getClass()) == null) {
            return 0;
        }
        int index = typeIndex.indexOf(content.getClass());
        if (index < 0) {
            typeIndex.add(content.getClass());
            index = typeIndex.size() - 1;
        }
        return Math.min(index + 1, MAX_TYPES - 1);
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UIMessage data = messages.get(position);
        final IContainerItemProvider.MessageProvider provider = data.getContent() == null ? null
                : RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
        RowHolder holder = convertView == null ? null : (RowHolder) convertView.getTag();
        if (holder == null || holder.itemView == null || (provider != null && getItemViewType(position) == MAX_TYPES - 1)) {
            holder = new RowHolder();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(dp(8), dp(4), dp(8), dp(4));
            holder.leftPortrait = new AsyncImageView(context);
            holder.rightPortrait = new AsyncImageView(context);
            holder.content = new FrameLayout(context);
            holder.warning = new TextView(context);
            holder.warning.setText("!");
            holder.warning.setTextColor(Color.RED);
            holder.warning.setPadding(dp(6), 0, dp(6), 0);
            row.addView(holder.leftPortrait, new LinearLayout.LayoutParams(dp(40), dp(40)));
            row.addView(holder.warning, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(holder.content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(holder.rightPortrait, new LinearLayout.LayoutParams(dp(40), dp(40)));
            holder.itemView = provider != null ? provider.newView(context, holder.content) : new TextView(context);
            holder.content.addView(holder.itemView);
            row.setTag(holder);
            convertView = row;
        }
        final boolean send = data.getMessageDirection() == Message.MessageDirection.SEND;
        final boolean notice = data.getContent() instanceof InformationNotificationMessage;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                notice ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START);
        holder.itemView.setLayoutParams(lp);
        if (provider != null) {
            provider.bindView(holder.itemView, position, data);
        } else {
            TextView text = (TextView) holder.itemView;
            text.setText(RongContext.getInstance().getContentSummary(context, data.getContent()));
            text.setTextColor(notice ? Color.GRAY : Color.BLACK);
        }
        final UserInfo user = userOf(data.getSenderUserId());
        AsyncImageView portrait = send ? holder.rightPortrait : holder.leftPortrait;
        holder.leftPortrait.setVisibility(!notice && !send ? View.VISIBLE : View.INVISIBLE);
        holder.rightPortrait.setVisibility(!notice && send ? View.VISIBLE : View.INVISIBLE);
        portrait.setResource(user.getPortraitUri() == null ? null : user.getPortraitUri().toString(), 0);
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                if (listener != null) {
                    listener.onUserPortraitClick(v.getContext(), data.getMessage().getConversationType(), user, data.getSenderUserId());
                }
            }
        });
        portrait.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                return listener != null && listener.onUserPortraitLongClick(v.getContext(), data.getMessage().getConversationType(), user, data.getSenderUserId());
            }
        });
        holder.warning.setVisibility(send && data.getSentStatus() == Message.SentStatus.FAILED ? View.VISIBLE : View.GONE);
        holder.warning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resendListener != null) {
                    resendListener.onResend(data.getMessage());
                }
            }
        });
        final View itemView = holder.itemView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                if (listener != null && listener.onMessageClick(v.getContext(), v, data.getMessage())) {
                    return;
                }
                if (provider != null) {
                    provider.onItemClick(itemView, position, data.getContent(), data);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                if (listener != null && listener.onMessageLongClick(v.getContext(), v, data.getMessage())) {
                    return true;
                }
                if (provider != null) {
                    provider.onItemLongClick(itemView, position, data.getContent(), data);
                }
                return true;
            }
        });
        return convertView;
    }

    private static UserInfo userOf(String userId) {
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(userId);
        return user != null ? user : new UserInfo(userId, userId, null);
    }
}
