/*
 * Shows a list of AnchorInfo as a grid with two cells per row, so row p holds items 2p and 2p+1.
 * setItems replaces the adapter's own list and triggers a redraw. getView inflates a row once and
 * keeps its child views in a ViewHolder stored as the view's tag. On every bind it fills the
 * avatar, live-status dot and label, nickname and age, and sends cell taps to the
 * ItemClickListener.
 */
package plugin.hall.anchors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoader2;
import app.util.DensityUtil2;

import com.cysaro.plugin.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class AnchorGridAdapter extends BaseAdapter {

    /**
     * Optional; while it is null, taps on cells do nothing.
     */
    public ItemClickListener itemClickListener = null;
    //default avatar url
    public String defaultAvatarUrl = "res://cn.yszr.meetoftuhao/" + R.drawable.default_head;
    /**
     * Owned by the adapter; setItems copies into it and does not keep the caller's list.
     */
    public ArrayList<AnchorInfo> items = new ArrayList<AnchorInfo>();
    public Context context = null;
    /**
     * Cells per row. getView always fills exactly one left and one right cell, and the +1 in
     * getCount rounds up for this value.
     */
    public int columns = 2;
    public int itemWidth = 0;
    /**
     * Also read in getView to choose between the mini and full avatar.
     */
    public DisplayMetrics metrics = null;

    public AnchorGridAdapter(Context context) {
        this.context = context;
        metrics = context.getResources().getDisplayMetrics();
        // Screen width minus 30 dp, split evenly between the columns. For example, if 30 dp
        // converts to 90 px on a 1080 px wide screen, each square cell is (1080 - 90) / 2 = 495
        // px.
        this.itemWidth = (metrics.widthPixels - DensityUtil2.dipToPx(context, 30)) / columns;
    }

    @Override
    public int getCount() {
        // Number of rows, rounded up so an odd last item gets a row of its own: 5 items give (5 +
        // 1) / 2 = 3 rows, 4 give 2, and none give 0.
        return (items.size() + 1)/columns;
    }

    @Override
    public Object getItem(int i) {
        // Takes a flat index into items, not a row position; getView turns rows into indices
        // before calling it.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder vh;
        if (null == convertView) {
            vh = new ViewHolder();
            // Inflated without a parent, so each cell's layout params are set explicitly below,
            // with 10 dp top and outer margins.
            convertView = LayoutInflater.from(context).inflate(R.layout.plugin_fgt_hall_item_layout,null);
            RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            //左边
            vh.leftLayout = (RelativeLayout) convertView.findViewById(R.id.hall_left_layout);
            LinearLayout.LayoutParams leftLayoutLp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            leftLayoutLp.leftMargin = DensityUtil2.dipToPx(context,10);
            leftLayoutLp.topMargin = DensityUtil2.dipToPx(context,10);
            vh.leftLayout.setLayoutParams(leftLayoutLp);
            vh.leftImage = (SimpleDraweeView) convertView.findViewById(R.id.hall_left_sdv);
            vh.leftImage.setLayoutParams(imageLp);
            vh.leftPoint = (ImageView) convertView.findViewById(R.id.hall_left_round_point);
            vh.leftState = (TextView) convertView.findViewById(R.id.hall_left_state_tv);
            vh.leftNickname = (TextView) convertView.findViewById(R.id.hall_left_nickname_tv);
            vh.leftSex = (ImageView) convertView.findViewById(R.id.hall_left_sex_iv);
            vh.leftAge = (TextView) convertView.findViewById(R.id.hall_left_age_tv);
            // 右边
            vh.rightLayout = (RelativeLayout) convertView.findViewById(R.id.hall_right_layout);
            LinearLayout.LayoutParams rightLayoutLp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            rightLayoutLp.rightMargin = DensityUtil2.dipToPx(context,10);
            rightLayoutLp.topMargin = DensityUtil2.dipToPx(context,10);
            vh.rightLayout.setLayoutParams(rightLayoutLp);
            vh.rightImage = (SimpleDraweeView) convertView.findViewById(R.id.hall_right_sdv);
            vh.rightImage.setLayoutParams(imageLp);
            vh.rightPoint = (ImageView) convertView.findViewById(R.id.hall_right_round_point);
            vh.rightState = (TextView) convertView.findViewById(R.id.hall_right_state_tv);
            vh.rightNickname = (TextView) convertView.findViewById(R.id.hall_right_nickname_tv);
            vh.rightSex = (ImageView) convertView.findViewById(R.id.hall_right_sex_iv);
            vh.rightAge = (TextView) convertView.findViewById(R.id.hall_right_age_tv);
            //保存Holder
            convertView.setTag(vh);
        } else {
            // A recycled row reuses the holder saved when it was inflated, so findViewById is not
            // called again.
            vh = (ViewHolder)convertView.getTag();
        }

        final AnchorInfo item1 = (AnchorInfo) getItem(columns * position);
        // Each bind sets a new listener, which replaces the one left from the view's previous row.
        // The position it reports is the grid row, so the item is what tells the two cells apart.
        vh.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemClickListener) {
                    itemClickListener.itemClick(position, item1);
                }
            }
        });

        String imageUri = null;
        // The mini avatar is used only when both screen dimensions are under 1080 px. A 720 x 1280
        // screen fails the height test and loads the full avatar.
        if(metrics.widthPixels < 1080 && metrics.heightPixels < 1080){
            imageUri = item1.getMiniAvatar();
        }else{
            imageUri = item1.getAvatar();
        }
        // An empty or null URI falls back to the default head image.
        if (TextUtils.isEmpty(imageUri)) {
            imageUri = defaultAvatarUrl;
        }
        ImageLoader2.getInstance().display(vh.leftImage, imageUri);

        // A 6 dp square with a 3 dp corner radius, so it draws as a circle behind the status dot.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setSize(DensityUtil2.dipToPx(context,6), DensityUtil2.dipToPx(context,6));
        gradientDrawable.setCornerRadius(DensityUtil2
                .dipToPx(context,3));
        // Status 0, 1 and 2 each set a label and a fixed dot colour; any other value sets neither.
        switch (item1.getLiveStatus()) {
            case 0:
                vh.leftState.setText(context.getResources().getString(R.string.off_line));
                gradientDrawable.setColor(Color.parseColor("#ffffff"));
                break;
            case 1:
                vh.leftState.setText(context.getResources().getString(R.string.busy_line));
                gradientDrawable.setColor(Color.parseColor("#FFED06"));
                break;
            case 2:
                vh.leftState.setText(context.getResources().getString(R.string.on_line));
                gradientDrawable.setColor(Color.parseColor("#42F6A5"));
                break;
        }
        vh.leftPoint.setBackground(gradientDrawable);

        vh.leftNickname.setText(item1.getNickname());
        // Age is a String, and the concatenation turns a null age into the text "null".
        vh.leftAge.setText(""+item1.getAge());

        // The right cell's index is columns * position + 1. With 5 items, row 2 gives index 5,
        // which is past the end, so the cell turns INVISIBLE and still keeps its space.
        if (columns * position + 1 >= items.size()) {
            vh.rightLayout.setVisibility(View.INVISIBLE);
        } else {
            final AnchorInfo item2 = (AnchorInfo) getItem(columns * position + 1);
            // An entry with an empty userId is hidden and its click listener removed.
            if (TextUtils.isEmpty(item2.getUserId())) {
                vh.rightLayout.setVisibility(View.INVISIBLE);
                vh.rightLayout.setOnClickListener(null);
            } else {
                // Visibility is set back explicitly because a recycled row may have hidden this
                // cell.
                vh.rightLayout.setVisibility(View.VISIBLE);
                vh.rightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != itemClickListener) {
                            itemClickListener.itemClick(position, item2);
                        }
                    }
                });

                // Same avatar choice and status-dot logic as the left cell, using its own drawable
                // for the right dot.
                if(metrics.widthPixels < 1080 && metrics.heightPixels < 1080){
                    imageUri = item2.getMiniAvatar();
                }else{
                    imageUri = item2.getAvatar();
                }
                if (TextUtils.isEmpty(imageUri)) {
                    imageUri = defaultAvatarUrl;
                }
                ImageLoader2.getInstance().display(vh.rightImage, imageUri);
                GradientDrawable gradientDrawable1 = new GradientDrawable();
                gradientDrawable1.setSize(DensityUtil2.dipToPx(context,6), DensityUtil2.dipToPx(context,6));
                gradientDrawable1.setCornerRadius(DensityUtil2
                        .dipToPx(context,3));
                switch (item2.getLiveStatus()) {
                    case 0:
                        vh.rightState.setText(context.getResources().getString(R.string.off_line));
                        gradientDrawable1.setColor(Color.parseColor("#ffffff"));
                        break;
                    case 1:
                        vh.rightState.setText(context.getResources().getString(R.string.busy_line));
                        gradientDrawable1.setColor(Color.parseColor("#FFED06"));
                        break;
                    case 2:
                        vh.rightState.setText(context.getResources().getString(R.string.on_line));
                        gradientDrawable1.setColor(Color.parseColor("#42F6A5"));
                        break;
                }
                vh.rightPoint.setBackground(gradientDrawable1);

                vh.rightNickname.setText(item2.getNickname());
                vh.rightAge.setText(""+item2.getAge());
            }
        }
        return convertView;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Clears and then copies the given items before asking attached views to redraw. Later changes
     * to the passed list do not show until setItems is called again.
     */
    public void setItems(ArrayList<AnchorInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Child views of one row, looked up once per inflation.
     */
    public class ViewHolder {

        public RelativeLayout leftLayout = null;
        public SimpleDraweeView leftImage = null;
        public ImageView leftPoint = null;
        public TextView leftState = null;
        public TextView leftNickname = null;
        public ImageView leftSex = null;
        public TextView leftAge = null;
        public RelativeLayout rightLayout = null;
        public SimpleDraweeView rightImage = null;
        public ImageView rightPoint = null;
        public TextView rightState = null;
        public TextView rightNickname = null;
        public ImageView rightSex = null;
        public TextView rightAge = null;
    }

    public interface ItemClickListener {
        /**
         * position is the grid row, not an index into items.
         */
        void itemClick(int position, AnchorInfo item);
    }
}
