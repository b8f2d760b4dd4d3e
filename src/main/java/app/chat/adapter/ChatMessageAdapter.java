/*
 * Renders live-room chat rows of three kinds (tip, text and join) from SpectatorState items, using
 * one layout per kind passed to the multi-layout base constructor. bindItem switches on the item's
 * link mode and fills that row's views. A mode outside 0 to 2 binds nothing, so a recycled row
 * keeps its old content.
 */
package app.chat.adapter;

import app.chat.adapter.media.holder.ChatViewHolder;
import app.live.spectator.view.CenteredImageSpan;
import app.live.spectator.view.SpectatorState;
import app.media.util.BitmapUtils;
import app.plugin.call.CallManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.cysaro.plugin.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatMessageAdapter extends BaseMessageAdapter<SpectatorState> {

    public Context context3;

    public ChatMessageAdapter(Context context) {
        super(context, R.layout.video_room_chat_item_tip, R.layout.video_room_chat_item_text, R.layout.video_room_chat_item_join_room);
        context3 = context;
    }


    @Override
    public void bindItem(ChatViewHolder holder, SpectatorState item, int position) {
        switch (item.getLinkMode()) {
            case 0: // tip message
                Bitmap bitmap = null;
                try {
                    // The bitmap only checks that the icon loads. If loading throws or yields
                    // null, the tip text is not set and a recycled row keeps its previous text.
                    bitmap = BitmapUtils.loadMipmapBitmap("videodating_icon_notice", context3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    TextView textView = holder.findTextView(R.id.tip_message_tv);
                    // The two leading spaces matter. The icon span covers index 0, index 1 is a
                    // gap, and the text starts at 2. The colour span over 2..7 marks the first
                    // five characters of streamUrl, e.g. "abcdefg" colours "abcde". A streamUrl
                    // shorter than five characters is coloured up to its end.
                    SpannableString spannableString_drawable = new SpannableString("  " + item.streamUrl);
                    Drawable tip_drawable = context3.getResources().getDrawable(R.mipmap.videodating_icon_notice);
                    // An image span draws its drawable within the drawable's bounds, so they are
                    // set to its natural size first.
                    tip_drawable.setBounds(0, 0, tip_drawable.getIntrinsicWidth(), tip_drawable.getIntrinsicHeight());   //设置边界
                    spannableString_drawable.setSpan(new CenteredImageSpan(tip_drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // With an empty streamUrl the string is just the two spaces, length 2, and the
                    // colour span is skipped.
                    if (spannableString_drawable.length() > 2) {
                        spannableString_drawable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9A22")), 2, Math.min(7, spannableString_drawable.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    textView.setText(spannableString_drawable);
                }
                break;
            case 1: // text message
                // The sender counts as the anchor when userName equals "a" followed by the
                // anchorId setting; that setting defaults to empty, which gives "a". The anchor
                // gets the woman icon and everyone else gets the man icon.
                if (item.userName.equals("a" + CallManager.getInstance().getPluginApi().getString("anchorId", ""))) {
                    holder.findImageView(R.id.video_room_chat_sex_iv).setImageResource(R.mipmap.date_icon_woman);
                } else {
                    holder.findImageView(R.id.video_room_chat_sex_iv).setImageResource(R.mipmap.date_icon_man);
                }
                // In this row token holds the avatar URI, roomId the nickname and streamUrl the
                // message text. The circular hierarchy and its placeholder are reapplied on every
                // bind.
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.findView(R.id.video_room_chat_item_head_info);
                GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
                hierarchy.setRoundingParams(RoundingParams.asCircle());
                hierarchy.setPlaceholderImage(R.mipmap.default_head);
                simpleDraweeView.setHierarchy(hierarchy);
                simpleDraweeView.setImageURI(item.token);
                holder.findTextView(R.id.video_room_chat_user_nick).setText(item.roomId);
                holder.findTextView(R.id.video_room_chat_content_tv).setText(item.streamUrl);
                break;
            case 2: // join room message
                holder.findTextView(R.id.join_message_tv).setText(item.streamUrl);
                break;
        }

    }
}
