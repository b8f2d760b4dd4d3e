/*
 * Builds a reward panel with a level title, an award amount and two level-dependent images, plus a
 * close button that reports to CloseListener. Only the constructor that takes a level, an award
 * and a listener inflates and fills the content; the other constructors create an empty
 * RelativeLayout.
 */
package com.cysaro.plugin.body.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysaro.plugin.R;

/**
 * Description： 获得星途弹框
 */

public class StageGetLayout extends RelativeLayout {
    public View contentView = null;
    public TextView titleText = null;
    public ImageView nameImage = null;
    public TextView awardText = null;
    public ImageView wordImage = null;
    public ImageView closeButton = null;
    public CloseListener closeListener = null;

    public StageGetLayout(Context context) {
        super(context);
    }

    public StageGetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StageGetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StageGetLayout(Context context, int level, int award, CloseListener listener){
        super(context);
        initViews();
        setData(level, award);
        setCloseListener(listener);
    }

    private void initViews(){
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The layout is inflated without a parent, so the MATCH_PARENT by WRAP_CONTENT params are
        // set on it explicitly before it is added.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_stage_get, null);
        titleText = (TextView)contentView.findViewById(R.id.stage_get_title);
        nameImage = (ImageView)contentView.findViewById(R.id.stage_get_name);
        awardText = (TextView)contentView.findViewById(R.id.stage_get_award);
        wordImage = (ImageView)contentView.findViewById(R.id.stage_get_word);
        closeButton = (ImageView)contentView.findViewById(R.id.stage_get_close);
        // A click only forwards to the listener, so removing the panel is left to the listener.
        closeButton.setOnClickListener(view -> {
            if (closeListener != null)
                closeListener.onClose();
        });
        contentView.setLayoutParams(params);
        this.addView(contentView);
    }

    public void setCloseListener(CloseListener listener){
        closeListener = listener;
    }

    public void setData(int level, int award){
        // Levels 2 to 5 map to their Chinese numerals, and any other value, including 1, 0 or 6,
        // keeps the default 一. Example: level 3 gives 三 in the title string.
        String levelStr = "一";
        switch (level){
            case 2:
                levelStr = "二";
                break;
            case 3:
                levelStr = "三";
                break;
            case 4:
                levelStr = "四";
                break;
            case 5:
                levelStr = "五";
                break;
        }
        titleText.setText(this.getResources().getString(R.string.stage_name_str, levelStr));
        awardText.setText(this.getResources().getString(R.string.stage_award_str, award));
        // Both images get the raw level number, not the mapped numeral, so their drawables choose
        // their look by that level.
        nameImage.setImageLevel(level);
        wordImage.setImageLevel(level);
    }

    public interface CloseListener{
        void onClose();
    }
}
