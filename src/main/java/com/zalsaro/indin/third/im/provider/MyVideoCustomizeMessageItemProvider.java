/*
 * Shows a custom video message as a cover image loaded from the message's content value. Tapping
 * the image or the row opens CommonVideoPlayActivity with sightUrl. The shared context field is
 * reset from the current view before each load or playback, because one provider instance serves
 * every row.
 */
package com.zalsaro.indin.third.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.module.message.CommonVideoPlayActivity;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = MyVideoMessage.class, showReadState = true)
public class MyVideoCustomizeMessageItemProvider extends IContainerItemProvider.MessageProvider<MyVideoMessage> {
    /**
     * Set from the view being bound or clicked and used for its image loading and playback.
     */
    public Context context;

    public class ViewHolder {
        public ImageView iv1;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.iv_video_layout_item, null);
        ViewHolder holder = new ViewHolder();
        holder.iv1 = (ImageView) view.findViewById(com.camshowlite.ind.R.id.qs);
        this.context = context;
        view.setTag(holder);
        return view;
    }



    @Override
    public void bindView(final View view, int i, final MyVideoMessage data, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        this.context = view.getContext();
        final String coverUrl = data.getContent();

        // Both the placeholder and the failed load show the image-error drawable.
        ImageLoader.getInstance().load(coverUrl).with(context).error(R.drawable.rc_image_error).placeholder(R.drawable.rc_image_error).into(holder.iv1);
        holder.iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the context from the clicked view so that playVideo starts the activity
                // from it.
                context = v.getContext();
                playVideo(data.getSightUrl());
            }
        });

    }

    private void playVideo(String url) {
        CommonVideoPlayActivity.start(context, "", url, true);
    }

    @Override
    public Spannable getContentSummary(MyVideoMessage data) {
        // Returns a fixed label and reads nothing from the message.
        return new SpannableString(App.context.getResources().getString(R.string.my_video));
    }

    @Override
    public void onItemClick(View view, int position, MyVideoMessage data, UIMessage uiMessage) {
        this.context = view.getContext();
        playVideo(data.getSightUrl());
    }
}
