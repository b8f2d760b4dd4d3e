// Part of the IM SDK stand-in (io.rong.imkit, not served by any registry): the conversation list of the connected user,
// each row drawn by the provider registered for its conversation type (PrivateConversationProvider by default).
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IContainerItemProvider.ConversationProvider<UIConversation> defaultProvider = new PrivateConversationProvider();
    private final List<UIConversation> conversations = new ArrayList<>();
    private BaseAdapter adapter;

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

    private IContainerItemProvider.ConversationProvider<UIConversation> providerOf(UIConversation conversation) {
        IContainerItemProvider.ConversationProvider<UIConversation> provider =
                RongContext.getInstance().getConversationTemplate(conversation.getConversationType().getName());
        return provider != null ? provider : defaultProvider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        final int portraitSize = (int) (48 * context.getResources().getDisplayMetrics().density);
        ListView listView = new ListView(context);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return conversations.size();
            }

            @Override
            public UIConversation getItem(int position) {
                return conversations.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final UIConversation data = conversations.get(position);
                IContainerItemProvider.ConversationProvider<UIConversation> provider = providerOf(data);
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                AsyncImageView portrait = new AsyncImageView(context);
                UserInfo user = RongUserInfoManager.getInstance().getUserInfo(data.getConversationTargetId());
                portrait.setResource(user == null || user.getPortraitUri() == null ? null : user.getPortraitUri().toString(), 0);
                View item = provider.newView(context, row);
                provider.bindView(item, position, data);
                row.addView(portrait, new LinearLayout.LayoutParams(portraitSize, portraitSize));
                row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                portrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                        if (listener != null) {
                            listener.onConversationPortraitClick(v.getContext(), data.getConversationType(), data.getConversationTargetId());
                        }
                    }
                });
                portrait.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                        return listener != null && listener.onConversationPortraitLongClick(v.getContext(), data.getConversationType(), data.getConversationTargetId());
                    }
                });
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                        if (listener == null || !listener.onConversationClick(v.getContext(), v, data)) {
                            RongIM.getInstance().startConversation(v.getContext(), data.getConversationType(), data.getConversationTargetId(), data.getUIConversationTitle());
                        }
                    }
                });
                row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                        return listener != null && listener.onConversationLongClick(v.getContext(), v, data);
                    }
                });
                return row;
            }
        };
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageStore.getInstance().addObserver(storeObserver);
        refresh();
    }

    @Override
    public void onPause() {
        MessageStore.getInstance().removeObserver(storeObserver);
        super.onPause();
    }

    private void refresh() {
        final Context context = getContext();
        if (adapter == null || context == null) {
            return;
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations.clear();
                for (Conversation conversation : list) {
                    UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                    String title = user != null && user.getName() != null ? user.getName() : conversation.getTargetId();
                    conversations.add(new UIConversation(conversation, title,
                            RongContext.getInstance().getContentSummary(context, conversation.getLatestMessage())));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                conversations.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }
}
