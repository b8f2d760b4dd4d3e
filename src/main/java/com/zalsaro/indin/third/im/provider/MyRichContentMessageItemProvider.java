/*
 * Renders rich-content chat messages as one of five card layouts, chosen by the "extratype" key in
 * the JSON extra string each message carries. newView inflates a single layout that holds all five
 * cards and keeps their child views in a ViewHolder stored as the view's tag. bindView reads the
 * holder back, parses the extra, picks a card through getItemViewType, shows only that card, hides
 * the other four and fills in its fields. A tap on the voice card posts an AutoVoiceCallEvent on
 * RxBus. onItemClick opens a web view activity for the message URL, and getContentSummary returns
 * one fixed preview string.
 */
package com.zalsaro.indin.third.im.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.configs.DataConfig;
import com.zalsaro.indin.datamodel.entity.CallUserInfo;
import com.zalsaro.indin.events.AutoVoiceCallEvent;
import com.zalsaro.indin.events.RxBus;
import com.google.gson.Gson;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import org.json.JSONException;
import org.json.JSONObject;

@ProviderTag(messageContent = RichContentMessage.class, showReadState = true)
public class MyRichContentMessageItemProvider extends IContainerItemProvider.MessageProvider<RichContentMessage> {
    /**
     * Card codes produced by getItemViewType and used only by the switch in bindView; TYPE_DEFAULT
     * selects the plain title, content and image card.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_DATE = 1;//约会
    public static final int TYPE_VOICE = 2;//语音通话
    public static final int TYPE_CHESS = 3;//下棋
    public static final int TYPE_BOOK = 4;//图书馆

    /**
     * The match is exact and case-sensitive. A null extra, a missing or JSON-null "extratype", or
     * an unlisted value such as "InviteDate" all give TYPE_DEFAULT. Checking isNull first keeps
     * optString from returning the text "null" for a JSON null.
     */
    private int getItemViewType(JSONObject extra) {
        if (extra != null && !extra.isNull("extratype")) {
            String type = extra.optString("extratype");
            if (TextUtils.equals(type, "invitedate")) {
                return TYPE_DATE;
            }
            if (TextUtils.equals(type, "audio_talk_delay")) {
                return TYPE_VOICE;
            }
            if (TextUtils.equals(type, "chess_card")) {
                return TYPE_CHESS;
            }
            if (TextUtils.equals(type, "bookstore_extend")) {
                return TYPE_BOOK;
            }
            return TYPE_DEFAULT;
        }
        return TYPE_DEFAULT;
    }

    /**
     * Every row inflates the same layout, so one holder keeps the child views of all five cards.
     * The private constructor still lets the enclosing provider create it, because it is a nested
     * class.
     */
    public static class ViewHolder {
        //文件、图文消息
        public RelativeLayout mLayout;
        public TextView title;
        public TextView content;
        public AsyncImageView img;
        //约会消息
        public RelativeLayout mDateLayout;
        public TextView dateTipsTv;
        public TextView dateTitleTv;
        public RatingBar dateRatingBar;
        public TextView dateEndTv;
        public TextView dateConditionTv;
        public AsyncImageView dateImgIv;
        public ImageView dateLogoIv;
        //音频聊天
        public RelativeLayout mVoiceCallLayout;
        public TextView dialBackTv;
        //对弈
        public RelativeLayout mChessLayout;
        public AsyncImageView chessHeadIv;
        public TextView chessTitleTv;
        public TextView chessContentTv;
        public AsyncImageView chessImgIv;
        //图书馆
        public RelativeLayout mBookLayout;
        public LinearLayout mBookBtn;
        public TextView bookTitleTv;
        public TextView bookContentTv;

        private ViewHolder() {}
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with no parent, so the root's layout_ attributes in the XML are not applied
        // against any container here.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_rich_content_message_copy, null);
        ViewHolder holder = new ViewHolder();
        //约会消息
        holder.dateTitleTv = (TextView) view.findViewById(R.id.rc_item_rich_content_date_title_tv);
        holder.dateImgIv = (AsyncImageView) view.findViewById(R.id.rc_item_rich_date_content_image_iv);
        holder.dateRatingBar = (RatingBar) view.findViewById(R.id.rc_item_rich_content_date_rating_bar);
        holder.dateEndTv = (TextView) view.findViewById(R.id.rc_item_rich_content_date_end_tv);
        holder.dateConditionTv = (TextView) view.findViewById(R.id.rc_item_rich_content_date_condition_tv);
        holder.dateLogoIv = (ImageView) view.findViewById(R.id.rc_item_rich_content_date_logo_iv);
        holder.dateTipsTv = (TextView) view.findViewById(R.id.rc_item_rich_content_date_tips_tv);
        holder.mDateLayout = (RelativeLayout) view.findViewById(R.id.rc_item_rich_content_date_layout);
        //音频聊天
        holder.dialBackTv = (TextView) view.findViewById(R.id.rc_item_rich_content_voice_call_dial_back_tv);
        holder.mVoiceCallLayout = (RelativeLayout) view.findViewById(R.id.rc_item_rich_content_voice_call_layout);
        //对弈
        holder.chessHeadIv = (AsyncImageView) view.findViewById(R.id.rc_item_rich_content_chess_head_iv);
        holder.chessTitleTv = (TextView) view.findViewById(R.id.rc_item_rich_content_chess_title_tv);
        holder.chessContentTv = (TextView) view.findViewById(R.id.rc_item_rich_content_chess_content_tv);
        holder.chessImgIv = (AsyncImageView) view.findViewById(R.id.rc_item_rich_chess_content_image_iv);
        holder.mChessLayout = (RelativeLayout) view.findViewById(R.id.rc_item_rich_content_chess_layout);
        //图书馆
        holder.bookTitleTv = (TextView) view.findViewById(R.id.rc_item_rich_content_bookstore_title_tv);
        holder.bookContentTv = (TextView) view.findViewById(R.id.rc_item_rich_content_bookstore_content_tv);
        holder.mBookBtn = (LinearLayout) view.findViewById(R.id.rc_item_rich_content_bookstore_btn);
        holder.mBookLayout = (RelativeLayout) view.findViewById(R.id.rc_item_rich_content_bookstore_layout);
        //文件、图文消息
        holder.title = (TextView) view.findViewById(R.id.rc_title);
        holder.content = (TextView) view.findViewById(R.id.rc_content);
        holder.img = (AsyncImageView) view.findViewById(R.id.rc_img);
        holder.mLayout = (RelativeLayout) view.findViewById(R.id.rc_layout);
        // bindView reads this tag back and casts it, so every view passed to bindView must have
        // been created by this method.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, final RichContentMessage content, UIMessage message) {
        // Throws ClassCastException if the tag is anything other than this provider's ViewHolder.
        ViewHolder holder = (ViewHolder) v.getTag();
        // Stays null when the extra is missing or not valid JSON. getItemViewType then returns TYPE_DEFAULT,
        // so the date and chess branches, which dereference extra without a check, are only
        // reached with a non-null extra.
        JSONObject extra = null;
        try {
            if (!TextUtils.isEmpty(content.getExtra())) {
                extra = new JSONObject(content.getExtra());
            }
        } catch (JSONException e) {
            // A malformed extra is only logged. extra stays null and the row falls back to the
            // default card.
            e.printStackTrace();
        }
        // Each branch sets the visibility of all five layouts because views are recycled. A row
        // last bound as a date card would otherwise keep its date layout showing under the new
        // card.
        switch (getItemViewType(extra)) {
            case TYPE_DATE:
                holder.mDateLayout.setVisibility(View.VISIBLE);
                holder.mVoiceCallLayout.setVisibility(View.GONE);
                holder.mChessLayout.setVisibility(View.GONE);
                holder.mBookLayout.setVisibility(View.GONE);
                holder.mLayout.setVisibility(View.GONE);

                holder.dateTitleTv.setText(content.getTitle());
                //标题下方的缩略图
                if (!TextUtils.isEmpty(content.getImgUrl())) {
                    holder.dateImgIv.setResource(content.getImgUrl(), 0);
                    // Both sides share one assignment, so the image is always square:
                    // getDensityInt(55) for a URL thumbnail, getDensityInt(35) for the local
                    // fallback. Setting the size in both branches undoes the other size left on a
                    // recycled view.
                    holder.dateImgIv.getLayoutParams().width = holder.dateImgIv.getLayoutParams().height = App.phoneInfo.getDensityInt(55);
                } else {
                    // With no image URL, "datetype_id" (0 when absent) is used as the key into
                    // DataConfig.getDateType(). The value found there is passed to setResource
                    // together with an empty URL.
                    int dateTypeId = extra.optInt("datetype_id");
                    holder.dateImgIv.setResource("", DataConfig.getDateType().get(dateTypeId));
                    holder.dateImgIv.getLayoutParams().width = holder.dateImgIv.getLayoutParams().height = App.phoneInfo.getDensityInt(35);
                }
                int star = extra.optInt("star");
                // A missing, zero or negative "star" shows one star. For example, star 0 gives
                // rating 1 and star 3 gives rating 3.
                holder.dateRatingBar.setRating(star > 0 ? star : 1);
                holder.dateEndTv.setText(extra.optString("date_end"));
                holder.dateConditionTv.setText(extra.optString("extratext"));
                // The logo is the app's own launcher icon, read from its ApplicationInfo.
                holder.dateLogoIv.setImageResource(v.getContext().getApplicationInfo().icon);
                // Sent messages get the "my date" tip and one bubble drawable. Received messages
                // get the "her date" tip and the left-file bubble.
                if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
                    holder.dateTipsTv.setText(App.context.getResources().getString(R.string.conversation_item_date_my_date));
                    holder.mDateLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right_rich_content);
                } else {
                    holder.dateTipsTv.setText(App.context.getString(R.string.conversation_item_date_her_date));
                    holder.mDateLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
                }
                break;
            case TYPE_VOICE:
                holder.mDateLayout.setVisibility(View.GONE);
                holder.mVoiceCallLayout.setVisibility(View.VISIBLE);
                holder.mChessLayout.setVisibility(View.GONE);
                holder.mBookLayout.setVisibility(View.GONE);
                holder.mLayout.setVisibility(View.GONE);

                // extra is reassigned inside the try block, so the anonymous listener cannot
                // capture it directly. This final copy holds the same object.
                final JSONObject finalExtra = extra;
                // The listener is set again on each voice bind, so it always reads the current
                // message's extra. The other branches hide this layout instead of clearing the
                // listener.
                holder.mVoiceCallLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CallUserInfo callUserInfo = null;
                        if (finalExtra != null) {
                            Gson gson = new Gson();
                            // Gson maps the whole extra, extratype included, onto CallUserInfo
                            // fields by name. By default, keys with no matching field are skipped.
                            callUserInfo = gson.fromJson(finalExtra.toString(),CallUserInfo.class);
                        }
                        // The event is posted only when the id is greater than 10000, so id 10000
                        // posts nothing and id 10001 posts. The event is tagged with this
                        // provider's class name as its source.
                        if (callUserInfo != null && callUserInfo.getId() > 10000L) {
                            AutoVoiceCallEvent callEvent = new AutoVoiceCallEvent(MyRichContentMessageItemProvider.class.getName());
                            callEvent.setCallUserInfo(callUserInfo);
                            RxBus.getInstance().post(callEvent);
                        }
                    }
                });
                break;
            case TYPE_CHESS:
                holder.mDateLayout.setVisibility(View.GONE);
                holder.mVoiceCallLayout.setVisibility(View.GONE);
                holder.mChessLayout.setVisibility(View.VISIBLE);
                holder.mBookLayout.setVisibility(View.GONE);
                holder.mLayout.setVisibility(View.GONE);

                // optString returns "" when "headimg" is absent. That counts as empty and clears
                // the head image.
                String headUrl = extra.optString("headimg");
                if (!TextUtils.isEmpty(headUrl)) {
                    holder.chessHeadIv.setResource(headUrl,0);
                } else {
                    // Clearing the drawable stops a recycled row from showing the previous
                    // message's avatar.
                    holder.chessHeadIv.setImageDrawable(null);
                }
                holder.chessTitleTv.setText(content.getTitle());
                holder.chessContentTv.setText(content.getContent());
                if (!TextUtils.isEmpty(content.getImgUrl())) {
                    holder.chessImgIv.setResource(content.getImgUrl(), 0);
                } else {
                    // As with the head image, clearing stops an earlier message's picture from
                    // showing through.
                    holder.chessImgIv.setImageDrawable(null);
                }
                if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
                    holder.mChessLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right_rich_content);
                } else {
                    holder.mChessLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
                }
                break;
            case TYPE_BOOK:
                holder.mDateLayout.setVisibility(View.GONE);
                holder.mVoiceCallLayout.setVisibility(View.GONE);
                holder.mChessLayout.setVisibility(View.GONE);
                holder.mBookLayout.setVisibility(View.VISIBLE);
                holder.mLayout.setVisibility(View.GONE);

                holder.bookTitleTv.setText(content.getTitle());
                holder.bookContentTv.setText(content.getContent());
                if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
                    holder.mBookLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right_rich_content);
                } else {
                    holder.mBookLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
                }
                break;
            default:
                holder.mDateLayout.setVisibility(View.GONE);
                holder.mVoiceCallLayout.setVisibility(View.GONE);
                holder.mChessLayout.setVisibility(View.GONE);
                holder.mBookLayout.setVisibility(View.GONE);
                holder.mLayout.setVisibility(View.VISIBLE);

                // Reached both for an unknown or missing extratype and when the extra failed to
                // parse, so this card must not depend on extra.
                holder.title.setText(content.getTitle());
                holder.content.setText(content.getContent());
                // This check is only for null, which clears the image. An empty URL is still passed
                // to setResource, unlike the date and chess branches, which treat it as missing.
                if (content.getImgUrl() != null) {
                    holder.img.setResource(content.getImgUrl(), 0);
                } else {
                    holder.img.setImageDrawable(null);
                }
                // Sent and received messages get the same two bubble drawables used by the other
                // cards.
                if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
                    holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right_rich_content);
                } else {
                    holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
                }
                break;
        }
    }

    @Override
    public Spannable getContentSummary(RichContentMessage data) {
        // Every rich message gets the same preview whatever its extratype; the message data is not
        // read.
        String digest = App.context.getResources().getString(R.string.rc_message_content_rich_text);
        return new SpannableString(digest);
    }

    @Override
    public void onItemClick(View view, int position, RichContentMessage data, UIMessage message) {
        // Runs for every card type, date, chess and book included, and always opens the web view
        // action with the message URL.
        Intent intent = new Intent("io.rong.imkit.intent.action.webview");
        // Needed because the view's context may not be an Activity; startActivity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", data.getUrl());
        // Restricting the implicit intent to this app's package means only an activity in this app
        // can receive the webview action.
        intent.setPackage(view.getContext().getPackageName());
        view.getContext().startActivity(intent);
    }
}
