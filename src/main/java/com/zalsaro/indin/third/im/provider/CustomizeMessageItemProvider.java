/*
 * Shows VideoCallEndMessage items in a conversation as a single text view, and uses the same text
 * as the conversation summary. newView inflates the layout and stores a holder in the view's tag,
 * which bindView reads back. So bindView expects a view created by newView. Clicks on the item do
 * nothing.
 */
package com.zalsaro.indin.third.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.VideoCallEndMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = VideoCallEndMessage.class, showReadState = true)
public class CustomizeMessageItemProvider extends IContainerItemProvider.MessageProvider<VideoCallEndMessage> {

    public class ViewHolder {
        public TextView message;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_call_end_message_layout, null);
        ViewHolder holder = new ViewHolder();
        // The cast requires the layout's message view to be an AutoLinkTextView; any other type
        // throws ClassCastException.
        holder.message = (AutoLinkTextView) view.findViewById(R.id.message_end_layout_tv);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, VideoCallEndMessage myNoticeMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.message.setText(myNoticeMessage.getContent());
    }

    @Override
    public Spannable getContentSummary(VideoCallEndMessage data) {
        return new SpannableString(data.getContent());
    }

    @Override
    public void onItemClick(View view, int i, VideoCallEndMessage myNoticeMessage, UIMessage uiMessage) {

    }

}
