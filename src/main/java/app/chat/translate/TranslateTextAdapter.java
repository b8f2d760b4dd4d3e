/*
 * Shows a one-to-one text chat as rows with an avatar, the message text and, for received
 * messages, a translation on demand. bindItem tags the text view with the Message it is showing.
 * Translation callbacks check that tag before touching the row, so a row recycled for another
 * message ignores late results. A successful translation is written into the TextMessage extra and
 * saved through RongIM, and later binds show that extra instead of the translate button.
 */
package app.chat.translate;

import app.chat.adapter.BaseMessageAdapter;
import app.chat.adapter.media.holder.ChatViewHolder;
import app.media.util.Translator;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cysaro.plugin.R;
import com.facebook.drawee.view.SimpleDraweeView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class TranslateTextAdapter extends BaseMessageAdapter<Message> {

    /**
     * These are the avatar URLs for sent and received messages, read on each bind.
     */
    public String localAvatarUrl;
    public String remoteAvatarUrl;
    public Context context2;

    public TranslateTextAdapter(Context context) {
        super(context, R.layout.video_room_chat_item_translate_text);
        this.context2 = context;
    }

    public void setRemoteAvatarUrl(String avatarUrl) {
        this.remoteAvatarUrl = avatarUrl;
    }

    public String getRemoteAvatarUrl() {
        return remoteAvatarUrl;
    }

    public String getLocalAvatarUrl() {
        return localAvatarUrl;
    }

    /**
     * set local user avatar url
     */
    public void setLocalAvatarUrl(String localAvatarUrl) {
        this.localAvatarUrl = localAvatarUrl;
    }

    @Override
    public void bindItem(ChatViewHolder holder, final Message message, int position) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.findView(R.id.video_room_chat_item_head_info);
        LinearLayout mPView1 = (LinearLayout) holder.findView(R.id.p_view);
        LinearLayout praise_layout = (LinearLayout) holder.findView(R.id.layout_praise);
        final TextView resutTv = (TextView) holder.findView(R.id.tv_result);
        final ProgressBar pb_loading = (ProgressBar) holder.findView(R.id.pb_loading);
        final TextView tv_tanslate = (TextView) holder.findView(R.id.tv_tanslate);
        final TextView textView = (TextView) holder.findView(R.id.evaluate_text);
        // The spinner is hidden only when the row now shows a different message. Rebinding the
        // same message keeps a translation in progress visible.
        if (textView.getTag(R.id.tv_tanslate) != message) {
            pb_loading.setVisibility(View.GONE);
        }
        textView.setTag(R.id.tv_tanslate, message);
        // Non-text content leaves the text view with whatever it showed before.
        if (message.getContent() instanceof TextMessage) {
            textView.setText(((TextMessage) message.getContent()).getContent());
        }
        // Only received messages set the visibility of the result and translate views; sent
        // messages leave them as they were.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            praise_layout.setVisibility(View.GONE);
            mPView1.setBackgroundResource(R.drawable.ps_video_chat_translate_text_local_bg);
            simpleDraweeView.setImageURI(localAvatarUrl);
        } else {
            praise_layout.setVisibility(View.VISIBLE);
            mPView1.setBackgroundResource(R.drawable.ps_video_chat_translate_text_remote_bg);
            simpleDraweeView.setImageURI(remoteAvatarUrl);

            if (message.getContent() instanceof TextMessage) {
                String extra = ((TextMessage) message.getContent()).getExtra();
                // A non-empty extra is a translation saved earlier, so it is shown and the
                // translate button is hidden.
                if (extra != null && !TextUtils.isEmpty(extra)) {
                    resutTv.setVisibility(View.VISIBLE);
                    tv_tanslate.setVisibility(View.GONE);
                    resutTv.setText(extra);
                } else {
                    resutTv.setVisibility(View.GONE);
                    tv_tanslate.setVisibility(View.VISIBLE);
                }
            }
        }

        holder.findView(R.id.video_room_chat_item_head_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_tanslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pb_loading.setVisibility(View.VISIBLE);
                try {
                    // Translates from an auto-detected language to the system language. If the
                    // content is not a TextMessage the cast throws, and the catch below hides the
                    // spinner and shows an error toast.
                    Translator.getInstance().translate(((TextMessage) message.getContent()).getContent(), "auto", Translator.getSystemLanguage(), new Translator.TranslateCallback() {
                        @Override
                        public void onFailure(String error) {
                            // View.post runs the update on the UI thread. The tag check drops the
                            // result if the row now shows another message.
                            textView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (textView.getTag(R.id.tv_tanslate) != message) {
                                        return;
                                    }
                                    pb_loading.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void onResponse(final String value) {
                            textView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (textView.getTag(R.id.tv_tanslate) != message) {
                                        return;
                                    }
                                    pb_loading.setVisibility(View.GONE);
                                    tv_tanslate.setVisibility(View.GONE);
                                    resutTv.setVisibility(View.VISIBLE);
                                    resutTv.setText(value);
                                }
                            });

                            ((TextMessage) message.getContent()).setExtra(value);
                            RongIM.getInstance().setMessageExtra(message.getMessageId(), value, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    pb_loading.setVisibility(View.GONE);
                    Toast.makeText(context2, R.string.operation_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
