/*
 * Horizontal strip that previews up to three images from a list of image sources and reports which
 * cell was tapped. setImagesList stores the list, rebuilds the layout params from the static
 * MAX_WIDTH and recreates all child views; onMeasure records MAX_WIDTH from the first usable width
 * spec and rebuilds again when the cells were sized from a different width. Cells are square at a
 * third of MAX_WIDTH, a single image keeps its own size, and lists longer than three put a dark
 * overlay with the count of hidden images on the third cell.
 */
package com.zalsaro.indin.widget;

import shared.annotation.MethodTrace;

import lib.image.loader.ImageLoader;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsaro.indin.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SuperThreeImageView extends LinearLayout {

    /**
     * Static, so the first non-zero width measured by any instance sizes the cells of every
     * instance in the process; it stays 0 until a measure pass gives EXACTLY or AT_MOST.
     */
    public static int MAX_WIDTH = 0;

    /**
     * Starts empty so that onMeasure can check isEmpty before any list is set; setImagesList
     * replaces this reference rather than copying it.
     */
    public List<String> imagesList = new ArrayList<>();
    /**
     * Gap in pixels between cells, derived from 4dp; getContext() works here because field
     * initializers run after the superclass constructor.
     */
    public int pxImagePadding = DensityUtil.dp2px(getContext(), 4.0f);
    /**
     * The three params stay null until setImagesList runs; one twoPicPara instance is shared by
     * every cell view, and morePicPara fills the overlay container.
     */
    public LayoutParams onePicPara;
    public LayoutParams twoPicPara;
    public LayoutParams morePicPara;
    public SuperThreeOnClickListener listener;

    public SuperThreeImageView(Context context) {
        super(context);
    }

    public SuperThreeImageView(Context context, @MethodTrace AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperThreeImageView(Context context, @MethodTrace AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化相关参数
     */
    private void initImageLayoutParams() {
        int wrap = LayoutParams.WRAP_CONTENT;
        int match = LayoutParams.MATCH_PARENT;

        onePicPara = new LayoutParams(wrap, wrap);
        // Cells are square at a third of MAX_WIDTH: a width of 1080 px gives 360 by 360, while 0
        // before the first measure gives 0 by 0 cells.
        twoPicPara = new LayoutParams((MAX_WIDTH / 3), (MAX_WIDTH / 3));
        morePicPara = new LayoutParams(match, match);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Children are removed first, so each call replaces the previous images; an empty list
        // leaves the strip empty.
        removeAllViews();
        if (imagesList.size() == 1) {
            ImageView iv = new ImageView(getContext());
            // Adjusting view bounds under wrap content lets the single image keep its aspect
            // ratio, aligned to the start.
            iv.setAdjustViewBounds(true);
            iv.setLayoutParams(onePicPara);
            iv.setScaleType(ImageView.ScaleType.FIT_START);
            ImageLoader.with(getContext()).load(imagesList.get(0)).into(iv);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickOne();
                    }
                }
            });
            addView(iv);
        } else if (imagesList.size() == 2) {
            ImageView iv = new ImageView(getContext());
            iv.setLayoutParams(twoPicPara);
            // Right padding on the first cell leaves a gap before the second; with CENTER_CROP the
            // padding shrinks the drawn image inside the fixed-size cell.
            iv.setPadding(0, 0, pxImagePadding, 0);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.with(getContext()).load(imagesList.get(0)).into(iv);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickOne();
                    }
                }
            });
            addView(iv);
            ImageView iv2 = new ImageView(getContext());
            iv2.setLayoutParams(twoPicPara);
            iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.with(getContext()).load(imagesList.get(1)).into(iv2);
            iv2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickTwo();
                    }
                }
            });
            addView(iv2);
        } else if (imagesList.size() == 3) {

            ImageView iv = new ImageView(getContext());
            iv.setLayoutParams(twoPicPara);
            iv.setPadding(0, 0, pxImagePadding, 0);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.with(getContext()).load(imagesList.get(0)).into(iv);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickOne();
                    }
                }
            });
            addView(iv);
            ImageView iv2 = new ImageView(getContext());
            iv2.setLayoutParams(twoPicPara);
            iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.with(getContext()).load(imagesList.get(1)).into(iv2);
            iv2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickTwo();
                    }
                }
            });
            addView(iv2);

            ImageView iv3 = new ImageView(getContext());
            iv3.setLayoutParams(twoPicPara);
            // The outer cells carry the gap on their inner sides, so the middle cell needs no
            // padding.
            iv3.setPadding(pxImagePadding, 0, 0, 0);
            iv3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.with(getContext()).load(imagesList.get(2)).into(iv3);
            iv3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickThree();
                    }
                }
            });
            addView(iv3);
        } else if (imagesList.size() > 3) {

            ImageView iv = new ImageView(getContext());
            iv.setLayoutParams(twoPicPara);
            iv.setPadding(0, 0, pxImagePadding, 0);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.with(getContext()).load(imagesList.get(0)).into(iv);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickOne();
                    }
                }
            });
            addView(iv);
            ImageView iv2 = new ImageView(getContext());
            iv2.setLayoutParams(twoPicPara);
            // Here the second cell also gets right padding, because the third cell is a container
            // without padding.
            iv2.setPadding(0, 0, pxImagePadding, 0);
            iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.with(getContext()).load(imagesList.get(1)).into(iv2);
            iv2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickTwo();
                    }
                }
            });
            addView(iv2);

            // The container is one cell in size and stacks the overlay and count on top of the
            // third image.
            RelativeLayout rl = new RelativeLayout(getContext());
            rl.setLayoutParams(twoPicPara);

            ImageView iv3 = new ImageView(getContext());
            iv3.setLayoutParams(morePicPara);
            iv3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.with(getContext()).load(imagesList.get(2)).into(iv3);
            iv3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickThree();
                    }
                }
            });
            rl.addView(iv3);

            View mask = new View(getContext());
            mask.setLayoutParams(morePicPara);
            // A translucent dark mask over the third image keeps the white count legible.
            mask.setBackgroundColor(Color.parseColor("#99000000"));
            rl.addView(mask);

            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(morePicPara);
            tv.setTextSize(18.0f);
            // Shows how many images are not displayed; e.g. five images give +2.
            tv.setText("+" + (imagesList.size() - 3));
            tv.setTextColor(Color.WHITE);
            rl.addView(tv);

            addView(rl);
        }
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int measureSpec) {
        // EXACTLY and AT_MOST yield the spec size; UNSPECIFIED yields 0, so MAX_WIDTH then
        // stays 0 and is retried on the next measure.
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = specSize;
            }
        }

        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A list whose cells were built from another width is rebuilt so its cells get real sizes.
        if (MAX_WIDTH == 0) {
            MAX_WIDTH = measureWidth(widthMeasureSpec);
        }
        // Rebuilds when the params are missing or twoPicPara was made from another width; e.g. a
        // list set while MAX_WIDTH was 0 got 0-sized cells and is redone here once 1080 is known,
        // giving 360.
        if (!imagesList.isEmpty() && (twoPicPara == null || twoPicPara.width != MAX_WIDTH / 3)) {
            // Runs before super.onMeasure so the new children are measured in this same pass.
            setImagesList(imagesList);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Callers may set the list before layout; onMeasure rebuilds it once the width is known.
     */
    public void setImagesList(List<String> imagesList) {
        this.imagesList = imagesList;
        initImageLayoutParams();
        initView();
    }

    /**
     * The listener is read at click time, so setting it before or after setImagesList both work.
     */
    public void setListener(SuperThreeOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks by cell position; onClickThree is wired to the third image view, including the one
     * under the overlay when there are more than three images.
     */
    public interface SuperThreeOnClickListener {
        void onClickOne();

        void onClickTwo();

        void onClickThree();
    }

}
