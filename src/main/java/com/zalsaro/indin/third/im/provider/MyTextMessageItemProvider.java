/*
 * Renders text messages in a chat list, with an on-demand translation line under received
 * messages. bindView styles the bubble by direction and sets the text. It installs link handling,
 * then calls handleSpannable, which reads the message extra as JSON and applies, in order, colored
 * keywords, a video-call icon, a voice-call icon and a gift image. Each of these steps rebuilds
 * the shared spanBuilder from the raw content, so a later key's result replaces an earlier one.
 * onItemClick fetches a translation and stores it as the UI message extra, which later binds show.
 * Message-id tags on the row keep async results from touching a row that now shows another
 * message.
 */
package com.zalsaro.indin.third.im.provider;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.events.GiftEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.utils.GoogleTranslateUtil;
import com.zalsaro.indin.utils.ImageDownLoader;
import com.zalsaro.indin.utils.ImageUtils;
import com.zalsaro.indin.utils.LocationUtils;
import com.zalsaro.indin.utils.StringUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered for TextMessage content with read state shown. One instance serves all rows, so
 * per-row state is kept in ViewHolder.
 */
@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class MyTextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    public final static String TAG = MyTextMessageItemProvider.class.getSimpleName();

    /**
     * Shared by every bind of this provider. Each handler of the extra keys replaces it on each call
     * and hands it to the TextView.
     */
    public SpannableStringBuilder spanBuilder;

    /**
     * Downloads the image with Glide on a new thread and decodes it at width by height. It stores
     * the result in the memory cache under url and posts a GiftEvent tagged with TAG. Nothing is
     * returned to the caller, and failures are only printed. A later bind of the same message can
     * find the bitmap through getBitmapFromMemCache.
     */
    private void getCacheBitmap(final String url, final int width, final int height) {
        final Bitmap[] bitmap = {null};
        Thread thread = new Thread(() -> {
            Future future = Glide.with(App.context).load(url).downloadOnly(width, height);
            File file;
            try {
                // future.get blocks until the download ends, which is why this runs on its own
                // thread.
                file = (File) future.get();
                if (file != null && file.exists()) {
                    bitmap[0] = ImageUtils.getFileBitmap(file.getPath(), width, height);
                    if (bitmap[0] != null) {
                        ImageDownLoader.getSingleton().addBitmapToMemory(url, bitmap[0]);
                        RxBus.getInstance().post(new GiftEvent(MyTextMessageItemProvider.TAG));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        thread.start();
    }

    /**
     * Replaces the message text with a direction label followed by a gift image. The image is
     * looked up in this order: a bundled drawable named after the URL's last path segment, then
     * the memory cache keyed by the full URL, then the bundled default icon. A background download
     * starts when the first two both miss.
     */
    private void handlePresentText(String presentSrc, UIMessage data, View view) {
        TextMessage textMessage = (TextMessage) data.getContent();
        String content = textMessage.getContent();
        spanBuilder = SpannableStringBuilder.valueOf(TextUtils.isEmpty(content) ? "" : content);
        // Clearing drops the message body, so the gift line shows only the label and the image.
        spanBuilder.clear();
        spanBuilder.clearSpans();
        if (data.getMessageDirection() == Message.MessageDirection.SEND)
            spanBuilder.append(App.context.getResources().getString(R.string.conversation_item_you_send));
        else if (data.getMessageDirection() == Message.MessageDirection.RECEIVE)
            spanBuilder.append(App.context.getResources().getString(R.string.conversation_item_my_send));

        TextView tv = (TextView) view;
        int textSize = (int) tv.getTextSize();
        Bitmap bitmap = null;
        try {
            if (!TextUtils.isEmpty(presentSrc)) {
                Uri uri = Uri.parse(presentSrc);
                List<String> pathSegments = uri.getPathSegments();
                // For a URL ending in /gifts/rose.png this yields rose. A path with no segments or
                // a segment with no dot throws here, and the catch falls through to the cache
                // lookup.
                String string = pathSegments.get(pathSegments.size() - 1);
                String substring = string.substring(0, string.indexOf("."));
                bitmap = ImageUtils.getBitmapByDrawable(substring, view.getContext());
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        if (bitmap == null)
            bitmap = ImageDownLoader.getSingleton().getBitmapFromMemCache(presentSrc);
        // On a cache miss the download fills the cache for a later bind, while this bind uses the
        // default icon.
        if (bitmap == null)
            getCacheBitmap(presentSrc, 180, 180);
        if (bitmap == null) {
            try {
                bitmap = ImageUtils.getBitmapByDrawable("present_icon_def", App.context);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        if (bitmap != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            int width = bitmapDrawable.getIntrinsicWidth();
            int height = bitmapDrawable.getIntrinsicHeight();
            // Scaling makes the smaller side of the image match the text size, and the icon is
            // drawn as a square 1.5 times the scaled height. For textSize 40 and a bitmap 80 wide
            // by 100 high: scaleY is 0.5, scaleX is 0.4, scale is 0.5, and size is
            // (int)(100*0.5*1.5) = 75, so the bounds are 75 by 75.
            float scaleY = textSize * 1.0f / width;
            float scaleX = textSize * 1.0f / height;
            float scale = Math.max(scaleX, scaleY);
            int size = (int) (height * scale * 1.5);
            bitmapDrawable.setBounds(0, 0, size, size);
            ImageSpan imageSpan = new ImageSpan(bitmapDrawable, ImageSpan.ALIGN_BOTTOM);
            // Three spaces hold the image. The span covers only the last space, leaving two as a
            // gap after the label.
            spanBuilder.append("   ");
            spanBuilder.setSpan(imageSpan, spanBuilder.length() -1, spanBuilder.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spanBuilder);
    }

    /**
     * Applies up to four decorations from the JSON extra; an extra that is not JSON leaves the
     * plain text set by bindView. Every handler below rebuilds spanBuilder from the raw content,
     * so only the last key present shapes the final text, and presentSrc, handled last, overrides
     * the rest. A parse failure after isJson only prints the exception.
     */
    private void handleSpannable(View view, TextMessage content, UIMessage data) {
        TextMessage textMessage = content;
        if (!StringUtils.isJson(textMessage.getExtra()))
            return;
        try {
            JSONObject jsonObject = new JSONObject(textMessage.getExtra());
            if (!jsonObject.isNull("extratext")) {
                String extraText = jsonObject.optString("extratext");
                // Without textcolor the color is #BD47FB, and handleTextColor falls back to the
                // same color when the given value cannot be parsed.
                String textColor = !jsonObject.isNull("textcolor") ? jsonObject.optString("textcolor") : "#BD47FB";
                handleTextColor(extraText, textColor, data);
                ((TextView) view).setText(spanBuilder);
            }
            if (!jsonObject.isNull("extracall")) {
                String videoCallText = jsonObject.optString("extracall");
                handleVideoCallText(videoCallText, data, view.getContext());
                ((TextView) view).setText(spanBuilder);
            }
            if (!jsonObject.isNull("extratalk")) {
                String talkCallText = jsonObject.optString("extratalk");
                handleTalkCallText(talkCallText, data, view.getContext());
                ((TextView) view).setText(spanBuilder);
            }
            if (!jsonObject.isNull("presentSrc")) {
                String presentSrc = jsonObject.optString("presentSrc");
                handlePresentText(presentSrc, data, view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes sure face appears in the text and draws the voice-call icon over it. If the content
     * lacks face, sent messages get it appended after a tab and received ones get it inserted in
     * front with a tab. Example: received content Missed with face [t] becomes [t]\tMissed, with
     * an icon span from 0 to 3. If face already occurs only mid-text, no icon is set.
     */
    private void handleTalkCallText(String face, UIMessage data, Context context) {
        final SpannableStringBuilder builder = spanBuilder = SpannableStringBuilder.valueOf(((TextMessage)
                data.getContent()).getContent());
        if (!builder.toString().contains(face)) {
            if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                builder.append("\t" + face);
            } else {
                builder.insert(0, face + "\t");
            }

        }
        String content = builder.toString();
        // startsWith is checked first, so text that both starts and ends with face gets the icon
        // only at the start.
        if (content.startsWith(face)) {
            builder.setSpan(new ImageSpan(context, R.drawable.rc_voip_audio_left_cancel), 0,
                    face.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (content.endsWith(face)) {
            builder.setSpan(new ImageSpan(context, R.drawable.rc_voip_audio_left_cancel), content
                    .length() - face.length(), content.length(), Spannable
                    .SPAN_INCLUSIVE_EXCLUSIVE);
        }

    }

    /**
     * Colors every occurrence of face in the raw content. If face is absent, spanBuilder is still
     * reset to the uncolored content.
     */
    private void handleTextColor(String face, String color, UIMessage data) {
        final SpannableStringBuilder builder = spanBuilder = SpannableStringBuilder.valueOf(((TextMessage)
                data.getContent()).getContent());
        String content = builder.toString();
        if (content.contains(face)) {
            int textColor;
            try {
                textColor = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.toString());
                textColor = Color.parseColor("#BD47FB");
            }
            // Pattern.quote makes face match literally, so a keyword such as 1+1 is not read as a
            // regular expression.
            Pattern pattern = Pattern.compile(Pattern.quote(face));
            //检索规则
            Matcher matcher = pattern.matcher(content);
            List<Integer> starts = new ArrayList<>();
            // find scans left to right without overlap, so face aa in aaa gives one start at 0.
            // For content hi gift hi and face hi, the starts are 0 and 8, and each span covers two
            // characters.
            while (matcher.find()) {
                starts.add(matcher.start());
            }
            if (starts.size() > 0) {
                for (int i = 0; i < starts.size(); i++) {
                    builder.setSpan(new ForegroundColorSpan(textColor),
                            starts.get(i), starts.get(i) + face.length(), Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        }

    }

    /**
     * Places face the same way as handleTalkCallText but without a tab. It uses a left icon when
     * face leads the text and a right icon when face ends it. Sent messages get face appended and
     * so normally show the right icon; received ones get it prepended and show the left icon.
     */
    private void handleVideoCallText(String face, UIMessage data, Context context) {
        final SpannableStringBuilder builder = spanBuilder = SpannableStringBuilder.valueOf(((TextMessage)
                data.getContent()).getContent());
        if (!builder.toString().contains(face)) {
            if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                builder.append(face);
            } else
                builder.insert(0, face);
        }
        String content = builder.toString();
        if (content.startsWith(face)) {
            builder.setSpan(new ImageSpan(context, R.drawable.icon_video_call_left), 0, face
                            .length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (content.endsWith(face)) {
            builder.setSpan(new ImageSpan(context, R.drawable.icon_video_call_right), content
                    .length() - face.length(), content.length(), Spannable
                    .SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout
                .im_item_text_message_translate, null);
        // The holder caches the row's views so bindView does not look them up on every bind.
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.evaluate_text);
        holder.superView = (LinearLayout) view.findViewById(R.id.p_view);
        holder.tanslateText = (TextView) view.findViewById(R.id.tv_tanslate);
        holder.translateLayout = (LinearLayout) view.findViewById(R.id.layout_praise);
        holder.progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        view.setTag(holder);

        return view;
    }

    /**
     * Styles the bubble by direction and shows the stored translation or the translate prompt. It
     * then sets the text at once or after a delay, hooks link clicks, may mark an old sent message
     * read, and applies the extra decorations last.
     */
    @Override
    public void bindView(final View view, int i, TextMessage content, final UIMessage data) {
        String targetId = data.getTargetId();
        ViewHolder holder = (ViewHolder) view.getTag();
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.translateLayout.setVisibility(View.GONE);
            holder.superView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            ((TextView) holder.message).setTextColor(view.getResources().getColor(R.color.white));
        } else {
            String countryCode = GoogleTranslateUtil.getUserCountryCode(data.getTargetId());
            String tanslateCountryCode = GoogleTranslateUtil.convertCountryCode(UserData
                    .getInstance().getTranslateCountryCode());
            // The translate row appears only for received messages, and only when
            // GoogleTranslateUtil decides the sender's country code and the user's translate code
            // call for it. The spinner starts hidden.
            if (GoogleTranslateUtil.isShowTranslateLayout(data.getTargetId(), countryCode,
                    tanslateCountryCode)) {
                holder.translateLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            } else
                holder.translateLayout.setVisibility(View.GONE);
            holder.superView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            ((TextView) holder.message).setTextColor(view.getResources().getColor(R.color
                    .rc_rich_title));
        }
        // The UI message extra holds a translation saved by onItemClick. When it is empty, the row
        // shows the translate button title.
        if (data.getExtra() != null && !TextUtils.isEmpty(data.getExtra())) {
            holder.tanslateText.setText(data.getExtra());
        } else
            holder.tanslateText.setText(App.context.getString(R.string
                    .btn_translate_title));
        // The tag on tanslateText holds the id of the message this row last showed. If the row now
        // shows another message, a spinner left over from the old message's translation is hidden.
        // The same tag lets the onItemClick callbacks drop results for a row that has been
        // rebound.
        if (!Integer.valueOf(data.getMessageId()).equals(holder.tanslateText.getTag())) {
            holder.progressBar.setVisibility(View.GONE);
        }
        holder.tanslateText.setTag(data.getMessageId());
        final TextView textView = (TextView) holder.message;
        // Clearing pendingText cancels a deferred set from an earlier bind, because that runnable
        // checks it is still the current one.
        holder.pendingText = null;
        String text = ((TextMessage) data.getContent()).getContent();
        if (text != null) {
            final int len = text.length();
            // Texts over 500 characters are set 50 ms later, and only when the view has a handler.
            // Otherwise, and for shorter text, the text is set at once. For a 501-character
            // message the TextView keeps its previous text until the runnable runs.
            if (view.getHandler() != null && len > 500) {
                // 长文本延后设置
                holder.pendingText = new Runnable() {
                    @Override
                    public void run() {
                        // A rebind replaces or clears pendingText, so a stale runnable sees it is
                        // no longer current and does nothing.
                        if (holder.pendingText != this)
                            return;
                        holder.pendingText = null;
                        textView.setText(text);
                        // handleSpannable runs again because the setText just above replaced the
                        // spans applied by the call at the end of bindView.
                        handleSpannable(textView, content, data);
                    }
                };
                view.getHandler().postDelayed(holder.pendingText, 50);
            } else {
                textView.setText(text);
            }
        }
        // The conversation behavior listener takes precedence, and the click listener is asked
        // only when it is absent. If the asked listener handles the link, nothing else happens.
        holder.message.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                boolean isDealt = false;
                RongIM.ConversationBehaviorListener rongConversationBehaviorListener =
                        RongContext.getInstance().getConversationBehaviorListener();
                RongIM.ConversationClickListener rongConversationClickListener = RongContext
                        .getInstance().getConversationClickListener();
                if (rongConversationBehaviorListener != null) { //会话界面操作的监听器
                    isDealt = rongConversationBehaviorListener.onMessageLinkClick(view.getContext()
                            , link);
                } else if (rongConversationClickListener != null) {
                    isDealt = rongConversationClickListener.onMessageLinkClick(view.getContext(),
                            link, data.getMessage());
                }
                if ((rongConversationBehaviorListener != null || rongConversationClickListener !=
                        null) && isDealt) { //如果开发者已处理，则直接返回
                    return true;
                }
                // Unhandled links starting with http, in any letter case, open the kit's web view
                // action limited to this app's package. Other links return false.
                if (link.toLowerCase().startsWith("http") || link.toLowerCase().startsWith("https")) {
                    Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                    intent.setPackage(view.getContext().getPackageName());
                    intent.putExtra("url", link);
                    view.getContext().startActivity(intent);
                    return true;
                }

                return false;
            }
        }));

        boolean version = App.context
                .getResources().getBoolean(R.bool.rc_read_receipt);
        // Example: with read receipts on, a message this user sent 45,000 ms ago and still at SENT
        // becomes READ, while one sent 20,000 ms ago stays SENT. The status is set on the
        // UIMessage only; this method stores it nowhere else.
        long currentTime = System.currentTimeMillis();
        long difference = currentTime - data.getSentTime();

        //自己发送超过30秒的消息标记为已读
        if (version && data.getSentStatus() == Message.SentStatus.SENT && TextUtils.equals
                (data.getSenderUserId(), UserData.getInstance().getUserId() + "") &&
                difference > 30 * 1000) {
            data.setSentStatus(Message.SentStatus.READ);
        }
        // Runs last so its spans apply on top of the text set above. For deferred long text it
        // runs again inside the runnable.
        handleSpannable(holder.message, content, data);
    }

    /**
     * Tapping a message with no stored translation shows the spinner and translates from
     * auto-detected language into the device language. If a translation is already stored, it is
     * simply shown again.
     */
    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage data) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (TextUtils.isEmpty(data.getExtra())) {
            String message = content.getContent();
            try {
                holder.progressBar.setVisibility(View.VISIBLE);
                GoogleTranslateUtil.getInstance().translateText(message, "auto", LocationUtils.language(App.context), new GoogleTranslateUtil.AMTranslateCallback() {
                    @Override
                    public void onFailure(String message) {
                        // Updates are posted through tanslateText so they run on its UI thread.
                        // The message-id tag check drops the update if the row now shows another
                        // message.
                        holder.tanslateText.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!Integer.valueOf(data.getMessageId()).equals(holder.tanslateText.getTag())) return;
                                holder.progressBar.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String message) {
                        holder.tanslateText.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!Integer.valueOf(data.getMessageId()).equals(holder.tanslateText.getTag())) return;
                                holder.tanslateText.setText(message);
                                holder.progressBar.setVisibility(View.GONE);
                            }
                        });
                        // The translation is saved as the message extra whatever the row shows
                        // now, so the next bind of this message displays it from data.getExtra.
                        RongIM.getInstance().setMessageExtra(data.getMessageId(), message, null);
                    }
                });
            } catch (Exception e) {
                // Hides the spinner when starting the translation throws before any callback.
                e.printStackTrace();
                holder.progressBar.setVisibility(View.GONE);
            }

        } else
            holder.tanslateText.setText(data.getExtra());
    }

    @Override
    public Spannable getContentSummary(TextMessage content) {
        return null;
    }

    /**
     * Builds the conversation-list summary from the first 100 characters of the text, with emoji
     * handled by AndroidEmoji.ensure; a 150-character text yields its first 100. Empty text with a
     * JSON extra carrying presentSrc yields the gift label. Anything else, including an extra that
     * is not JSON, yields null.
     */
    @Override
    public Spannable getContentSummary(Context context, TextMessage data) {
        if (data == null)
            return null;

        String content = data.getContent();
        if (!TextUtils.isEmpty(content)) {
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        } else {
            content = data.getExtra();
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (!jsonObject.isNull("presentSrc"))
                        return new SpannableString(App.context.getResources().getString(R.string.conversation_item_gift));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return null;
    }

    /**
     * Per-row views cached by newView and stored as the row's tag. The private constructor limits
     * creation to code in this provider.
     */
    public static class ViewHolder {
        public TextView message;
        public TextView tanslateText;
        public LinearLayout superView;
        public LinearLayout translateLayout;
        public ProgressBar progressBar;
        public boolean longClick;
        /**
         * The deferred long-text setter currently scheduled for this row, or null. It is compared
         * by identity to cancel stale runnables.
         */
        private Runnable pendingText;

        private ViewHolder() {
        }
    }
}
