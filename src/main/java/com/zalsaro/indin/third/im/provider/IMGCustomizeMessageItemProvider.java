/*
 * Shows IMGMessage items as an image loaded from the message's URL and opens a full-screen viewer
 * when the image is tapped. The conversation list summary is a fixed localized image label.
 * newView stores its Context in a field that bindView later uses both to load the image and, cast
 * to Activity, to start the viewer.
 */
package com.zalsaro.indin.third.im.provider;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.module.viewphoto.PhotoViewActivity;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

@ProviderTag(messageContent = IMGMessage.class, showReadState = true)
public class IMGCustomizeMessageItemProvider extends IContainerItemProvider.MessageProvider<IMGMessage> {

    /**
     * Shared by every view this provider binds and replaced on each newView call, so it holds the
     * most recent context.
     */
    public Context context;
    public class ViewHolder {
        public ImageView iv1;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.iv_message_layout, null);
        ViewHolder holder = new ViewHolder();

        // The image view id comes from a different R class than the inflated layout; the id must
        // exist in that layout or iv1 is null.
        holder.iv1 = (ImageView) view.findViewById(com.camshowlite.ind.R.id.qs);

        this.context = context;
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, IMGMessage myNoticeMessage, UIMessage uiMessage) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        String imgUrl = myNoticeMessage.getContent();
        final IMGMessage content = myNoticeMessage;
        // The same drawable is used as the placeholder while loading and as the image on failure.
        ImageLoader.getInstance().load(imgUrl).with(this.context).error(R.drawable.rc_image_error).placeholder(R.drawable.rc_image_error).into(holder.iv1);
        holder.iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity here, or the cast throws when the image is
                // tapped.
                toLargeImage((Activity)IMGCustomizeMessageItemProvider.this.context, content.getContent(), holder.iv1);
            }
        });

    }

    /**
     * Wraps the single URL in a list and opens the viewer at index 0, with the tapped view as the
     * scene source.
     */
    public void toLargeImage(Activity activity, String url, ImageView iv){

        List<String> urls = new ArrayList<>();
        urls.add(url);
        PhotoViewActivity.startByScene(activity, iv, urls, 0);
    }

    @Override
    public Spannable getContentSummary(IMGMessage data) {
        return new SpannableString((App.context.getResources().getString(R.string.rc_message_content_image)));
    }

    @Override
    public void onItemClick(View view, int i, IMGMessage myNoticeMessage, UIMessage uiMessage) {

    }

}
