/*
 * Lists videos as rounded thumbnails. The views of each row are kept in a VideoItemHolder stored
 * as the row's tag, so recycled rows skip the lookup and the hierarchy setup. Tapping a row opens
 * the detail screen for that video.
 */
package app.video.list;

import app.image.ImageLoader2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysaro.host.utils.ImageData;
import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.mine.VideoDetailActivity;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<ImageData> videos = new ArrayList<>();

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list reference is replaced, not copied, and no redraw is triggered, so callers must call
     * notifyDataSetChanged themselves.
     */
    public void setVideos(ArrayList<ImageData> voides) {
        this.videos = voides;
    }


    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's size value, so items with equal sizes share an id.
        return videos.get(position).getSize();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video, null);
            holder = new VideoItemHolder();
            holder.thumbView = (SimpleDraweeView) convertView.findViewById(R.id.item_video_thumb);
            GenericDraweeHierarchy hierarchy = holder.thumbView.getHierarchy();
            hierarchy.setPlaceholderImage(R.mipmap.default_head);
            RoundingParams roundingParams = new RoundingParams();
            // Corners are rounded by 10 pixels, set only once when the row is first created.
            roundingParams.setCornersRadius(10);
            hierarchy.setRoundingParams(roundingParams);
            holder.thumbView.setHierarchy(hierarchy);
            convertView.setTag(holder);
        } else {
            holder = (VideoItemHolder) convertView.getTag();
        }
        final ImageData videoData = videos.get(position);
        ImageLoader2.getInstance().displayImage(holder.thumbView, videoData.getSmallUrl());
        // The listener is reset on each bind so a recycled row opens its current video. The
        // context must be an Activity for the cast. The index passed is 1-based, so position 0 is
        // sent as 1 of videos.size().
        convertView.setOnClickListener((v) -> {
            VideoDetailActivity.launch((Activity) context, videoData.getUrl(), videoData.getPlayUrl(), videos.size(),
                    (position + 1));
        });
        return convertView;
    }


    public class VideoItemHolder {
        public SimpleDraweeView thumbView;
    }
}
