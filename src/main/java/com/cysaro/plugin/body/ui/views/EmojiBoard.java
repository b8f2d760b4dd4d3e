/*
 * Emoji picker made of swipeable ViewPager pages and a dot indicator. EmojiPagerAdapter builds
 * every page up front as a GridView of 20 emoji drawables plus a delete cell. PageIndicator adds
 * one dot per page, and both take their count from getPageSize; onPageSelected moves the highlight
 * to the shown page. A tap turns the cell into the emoji's text, or "/DEL" for the delete cell,
 * and passes it to the listener set with setItemClickListener.
 */
package com.cysaro.plugin.body.ui.views;

import androidx.viewpager.widget.PagerAdapter;

import app.plugin.feature.live.chat.emoji.EmojiUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.util.DensityUtil2;

import com.cysaro.plugin.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiBoard extends LinearLayout {

    //每页最后一个格子留给删除按钮
    public static final int COLUMNS = 3;
    /**
     * 7 × 3 = 21 cells per page. Cell 20 (zero-based) is delete, so each page holds 20 emojis, and
     * 20 is the divisor in getPageSize and in the index math.
     */
    public static final int ROWS = 7;
    public static final String LOG_TAG = "EmojiPanel";
    public ViewPager viewPager;
    public PageIndicator indicator;
    public OnEmojiClickListener itemClickListener;

    public EmojiBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.input_emoji_board, this);

        // The indicator is built before the adapter; each calls getPageSize on its own, so the dot
        // count matches the page count.
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = new PageIndicator((ViewGroup) findViewById(R.id.indicator));
        viewPager.setAdapter(new EmojiPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d(LOG_TAG, "pos = " + position);
                // Keeps the highlighted dot on the page the user swiped to.
                indicator.setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Integer division counts only full pages. Example: 45 emojis give 45 / 20 = 2 pages showing
     * indices 0–39; fewer than 20 emojis give 0 pages.
     */
    private int getPageSize() {
        return EmojiUtil.getEmojiCount() / (ROWS * COLUMNS - 1);
    }

    public void setItemClickListener(OnEmojiClickListener listener) {
        this.itemClickListener = listener;
    }

    public class EmojiPagerAdapter extends PagerAdapter {
        /**
         * Every page view is built once in the constructor and kept for the adapter's whole life.
         */
        public ArrayList<View> pages = new ArrayList<>();

        public EmojiPagerAdapter() {
            int pageSize = getPageSize();
            for (int i = 0; i < pageSize; ++i) {
                GridView gridView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.input_emoji_gridview, null);
                final EmojiGridAdapter adapter = new EmojiGridAdapter();
                // First emoji index of page i; page 2 starts at 2 × 20 = 40.
                int startIndex = i * (ROWS * COLUMNS - 1);
                int len = (i < pageSize) ? (ROWS * COLUMNS - 1) : EmojiUtil.getEmojiCount() - startIndex;
                // In the layout editor preview the constructor returns before loading any emoji,
                // so the adapter has no pages.
                if (isInEditMode()) {
                    return;
                }
                List<Integer> emojiCodes = EmojiUtil.getEmojiCodes(startIndex, len);
                // 添加删除按钮键
                emojiCodes.add(R.mipmap.input_emoji_delete);
                // The delete icon ends up at position 20, after the page's 20 emojis, which is the
                // position the click listener checks.
                adapter.setEmojis(emojiCodes);
                gridView.setAdapter(adapter);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (null == itemClickListener)
                            return;
                        char[] chars;
                        String emoji = "";
                        if (position == ROWS * COLUMNS - 1)
                            emoji = "/DEL";
                        else {
                            // The index uses the pager's current page, not the loop variable: page
                            // 1, cell 3 gives 1 × 20 + 3 = 23. toChars returns two chars (a
                            // surrogate pair) for code points above U+FFFF and one otherwise, and
                            // they are joined into one string.
                            chars = Character.toChars(EmojiUtil.getEmojiCodePoint(viewPager.getCurrentItem() * (ROWS * COLUMNS - 1) + position));
                            for (int j = 0; j < chars.length; ++j)
                                emoji += Character.toString(chars[j]);
                        }
                        itemClickListener.onEmojiClick(emoji);
                    }
                });
                pages.add(gridView);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached; it stays in pages and is added again by instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view is its own key, which is why isViewFromObject compares by identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public class EmojiGridAdapter extends BaseAdapter {
            /**
             * Drawable resource ids, one per cell; setEmojis must run before the grid asks for
             * getCount.
             */
            public List<Integer> emojiCodes;

            public EmojiGridAdapter() {
                super();
            }

            public void setEmojis(List<Integer> emojiCodes) {
                this.emojiCodes = emojiCodes;
            }

            @Override
            public int getCount() {
                return emojiCodes.size();
            }

            @Override
            public Object getItem(int position) {
                // The item is just its position and every id is 0; the page's click listener uses
                // only the position.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewGroup view;
                if (convertView == null) {
                    view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.input_emoji_griditem, null);
                    // GridView children need AbsListView.LayoutParams; each cell is a fixed 40 dp
                    // high. Recycled cells keep their params and only get a new image.
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtil2.dp2px(getContext(), 40)));
                } else
                    view = (ViewGroup) convertView;
                ((ImageView) view.findViewById(R.id.image)).setImageResource(emojiCodes.get(position));
                return view;
            }
        }
    }

    /**
     * One dot per page, with the first dot highlighted at start to match page 0.
     */
    public class PageIndicator {
        public ArrayList<ImageView> dots = new ArrayList<>();
        public ViewGroup container;

        public PageIndicator(ViewGroup container) {
            this.container = container;
            int pageSize = getPageSize();
            for (int i = 0; i < pageSize; ++i) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int margin = DensityUtil2.dp2px(getContext(), 4);
                params.setMargins(margin, 0, margin, 0);
                dot.setLayoutParams(params);

                if (i == 0)
                    dot.setImageResource(R.mipmap.input_emoji_indicator_hover);
                else
                    dot.setImageResource(R.mipmap.input_emoji_indicator);
                dots.add(dot);
                container.addView(dot);
            }
        }

        /**
         * Highlights only the dot at position; a position outside the range leaves every dot
         * plain.
         */
        public void setCurrentPage(int position) {
            for (int i = 0; i < dots.size(); ++i) {
                if (i != position)
                    dots.get(i).setImageResource(R.mipmap.input_emoji_indicator);
                else
                    dots.get(i).setImageResource(R.mipmap.input_emoji_indicator_hover);
            }
        }
    }

    /**
     * Receives the emoji's text, or "/DEL" for the delete cell.
     */
    public interface OnEmojiClickListener {
        void onEmojiClick(String emoji);
    }
}
