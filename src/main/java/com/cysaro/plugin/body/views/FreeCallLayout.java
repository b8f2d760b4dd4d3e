/*
 * Shows a staged reward card: setData reads a JSON object holding the reached stage number, the
 * current accumulated value ("lovePrice") and a list of stages. It then updates a fixed row of
 * coin icons, the bars between them, a main progress bar with a value bubble, and rebuilds one
 * card item per stage. initViews inflates everything once and keeps the child views in fields and
 * in the indexed lists coinIcons and stageProgressBars, which setData addresses by stage index.
 * Each setData call refills the awards, thresholds and stageSelected lists, and addStageItems then
 * reads them to build the cards. A CloseListener set from outside is called when the close image
 * is tapped.
 */
package com.cysaro.plugin.body.views;

import app.util.DensityUtil2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysaro.plugin.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeCallLayout extends RelativeLayout {
    
    /*-----------------------全局变量声明start-------------------------*/
    
    public View rootView = null;
    public LinearLayout cardLayout = null;
    public ProgressBar nowProgress = null;
    public RelativeLayout progressTvLayout = null;
    public TextView progressText = null;
    public TextView nowExpTotal = null;
    public TextView coinGetNow = null;
    public ImageView nowProgressIcon = null;
    public ImageView closeButton = null;
    /**
     * Index k of stageProgressBars is the bar ahead of coin icon k+1, so setData fills bar i-1
     * when stage i is reached or in progress.
     */
    public ProgressBar progressStage2, progressStage3, progressStage4, progressStage5;
    /**
     * coinIcons holds these five in order and setData indexes them by stage position, which limits
     * the stage list to five entries.
     */
    public ImageView coinIcon1, coinIcon2, coinIcon3, coinIcon4, coinIcon5;
    /**
     * Optional; while it is null, tapping close does nothing.
     */
    public CloseListener closeListener = null;
    
    //总共五个经验阶段图标
    public List<ImageView> coinIcons = new ArrayList<>();
    //总共四个进度条
    public List<ProgressBar> stageProgressBars = new ArrayList<>();
    //各个阶段奖励的银币
    public List<String> awards = new ArrayList<>();
    //各个阶段累积的经验值
    public List<Integer> thresholds = new ArrayList<>();
    //各个阶段是否已达成
    public List<Boolean> stageSelected = new ArrayList<>();
    //进度气泡初始的左边距
    private int progressTvBaseMargin = 0;
    
    /*-----------------------全局变量声明end-------------------------*/
    
    public FreeCallLayout( Context context ) {
        // Every constructor inflates the views.
        super(context);
        initViews();
    }
    
    public FreeCallLayout( Context context, AttributeSet attrs ) {
        super(context, attrs);
        initViews();
    }
    
    public FreeCallLayout( Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
    
    /**
     * 初始化控件
     */
    private void initViews() {
        // Every findViewById below searches this inflated tree, which is attached to this layout
        // only at the end of the method.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_exp_aty, null);
        cardLayout = (LinearLayout) rootView.findViewById(R.id.free_call_card_layout);
        
        progressStage2 = (ProgressBar) rootView.findViewById(R.id.free_call_progress_stage2);
        stageProgressBars.add(progressStage2);
        progressStage3 = (ProgressBar) rootView.findViewById(R.id.free_call_progress_stage3);
        stageProgressBars.add(progressStage3);
        progressStage4 = (ProgressBar) rootView.findViewById(R.id.free_call_progress_stage4);
        stageProgressBars.add(progressStage4);
        progressStage5 = (ProgressBar) rootView.findViewById(R.id.free_call_progress_stage5);
        stageProgressBars.add(progressStage5);
        
        coinIcon1 = (ImageView) rootView.findViewById(R.id.free_call_coin_icon_1);
        coinIcons.add(coinIcon1);
        coinIcon2 = (ImageView) rootView.findViewById(R.id.free_call_coin_icon_2);
        coinIcons.add(coinIcon2);
        coinIcon3 = (ImageView) rootView.findViewById(R.id.free_call_coin_icon_3);
        coinIcons.add(coinIcon3);
        coinIcon4 = (ImageView) rootView.findViewById(R.id.free_call_coin_icon_4);
        coinIcons.add(coinIcon4);
        coinIcon5 = (ImageView) rootView.findViewById(R.id.free_call_coin_icon_5);
        coinIcons.add(coinIcon5);
        
        nowProgress = (ProgressBar) rootView.findViewById(R.id.free_call_now_progress);
        progressTvLayout = (RelativeLayout) rootView.findViewById(R.id.free_call_progress_tv_layout);
        // Saved once from the XML layout so each setData call computes the bubble offset from this
        // base rather than from a margin a previous call already shifted.
        progressTvBaseMargin = ( (RelativeLayout.LayoutParams) progressTvLayout.getLayoutParams() ).leftMargin;
        progressText = (TextView) rootView.findViewById(R.id.free_call_progress_tv);
        nowExpTotal = (TextView) rootView.findViewById(R.id.free_call_now_exp_total);
        coinGetNow = (TextView) rootView.findViewById(R.id.free_call_coin_get_now);
        nowProgressIcon = (ImageView) rootView.findViewById(R.id.free_call_now_progress_icon);
        closeButton = (ImageView) rootView.findViewById(R.id.free_call_close);
        // The listener is read at click time, so setting it after construction still takes effect.
        closeButton.setOnClickListener(view -> {
            if ( null != closeListener ) {
                closeListener.onClose();
            }
        });
        addView(rootView);
    }
    
    /**
     * 配置关闭经验卡的监听
     */
    public void setCloseListener(CloseListener closeListener ) {
        this.closeListener = closeListener;
    }
    
    /**
     * 传入经验值活动数据
     */
    public void setData( JSONObject data ) {
        try {
            //已经达到的阶段
            JSONObject stageStrip = data.optJSONObject("stageStrip");
            // Stages whose own stageNum is at most this value count as reached.
            int stageNum = stageStrip.optInt("stageNum");
            // The current accumulated value, shown in the bubble and divided by the current
            // stage's maximum to get the bar percentage.
            double total = stageStrip.optDouble("lovePrice");
    
            JSONArray stageList = data.optJSONArray("stageList");
            int length = stageList.length();
            // An empty stage list leaves the previous state and cards untouched.
            if ( length > 0 ) {
                // Cleared so a repeated call does not append to the data of the previous one.
                awards.clear();
                thresholds.clear();
                stageSelected.clear();
                // Reset so that only a fully completed list turns the end icon on again below.
                nowProgressIcon.setSelected(false);
                double totalSum = 0;
                boolean finish = false;
        
                // List index i and stageNum are used together (bar i-1 when stageNum is above 1),
                // so the list is expected in stage order starting at stage 1.
                for ( int i = 0; i < length; i ++ ) {
                    JSONObject stageItem = stageList.getJSONObject(i);
                    totalSum += stageItem.optDouble("maxLovePrice");
                    awards.add(( (int) stageItem.optDouble("award") ) + "");
                    // Thresholds are running sums: maxLovePrice values 100, 200, 300 give 100,
                    // 300, 600.
                    thresholds.add(( (int) (totalSum) ));
            
                    //已经达成的经验阶段
                    if ( stageItem.optInt("stageNum") <= stageNum ) {
                        stageSelected.add(true);
                        coinIcons.get(i).setSelected(true);
                        // The first stage has no bar ahead of it.
                        if ( stageItem.optInt("stageNum") > 1 ) {
                            stageProgressBars.get(i - 1).setProgress(100);
                        }
                        // Only when the last stage is reached is the whole ladder complete; then
                        // the bubble is hidden, the bar is full and the card shows the last
                        // stage's maximum with the lifetime-free-call text.
                        if ( i == length - 1 ) {
                            progressTvLayout.setVisibility(View.GONE);
                            nowProgress.setProgress(100);
                            nowProgressIcon.setSelected(true);
                            coinGetNow.setTextColor(Color.parseColor("#FFEA66"));
                            nowExpTotal.setText(( (int) (stageItem.optDouble("maxLovePrice")) ) + "");
                            coinGetNow.setText("终身免费通话");
                        }
                    }
                    //尚未达成的经验阶段
                    else {
                        stageSelected.add(false);
                        //第一个未达成的阶段即为当前阶段
                        if ( !finish ) {
                            coinIcons.get(i).setSelected(false);
                            nowExpTotal.setText(( (int) (stageItem.optDouble("maxLovePrice")) ) + "");
                            coinGetNow.setText(( ( (int) stageItem.optDouble("award") ) + "" ) + "银币");
                            // Percentage within the current stage only, not against the cumulative
                            // threshold: total 30 with maxLovePrice 120 gives 25. A total above
                            // the maximum gives more than 100, which ProgressBar clamps to its
                            // max.
                            double per = ( total / stageItem.optDouble("maxLovePrice") ) * 100;
                            nowProgress.setProgress(( (int) per ));
                            if ( stageItem.optInt("stageNum") > 1 ) {
                                // The bar ahead of the current icon shows the same partial fill as
                                // the main bar.
                                stageProgressBars.get(i - 1).setProgress(( (int) per ));
                            }
                            progressText.setText(( (int) total ) + "");
                            nowProgress.measure(0, 0);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nowProgress.getLayoutParams();
                            RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) progressTvLayout.getLayoutParams();
                            // This offset uses layout-param widths, so the bar and bubble need
                            // fixed pixel widths. It adds to the bubble's initial margin. With
                            // margin 10, width 400, per 25 and bubble 60, the
                            // result is 10 + 100 - 30 = 80.
                            tvParams.leftMargin = (int) (progressTvBaseMargin + ( ( params.width * per / 100 ) - tvParams.width / 2 ));
                            progressTvLayout.setLayoutParams(tvParams);
                            finish = true;
                        }
                    }
                }
        
                //动态增加活动阶段的图标
                addStageItems();
            }
        } catch( JSONException e ) {
            // Only getJSONObject can throw here; the error is logged and views keep whatever was
            // set before the failing item.
            e.printStackTrace();
        }
    }
    
    /**
     * 动态显示总阶段图标
     */
    private void addStageItems() {
        // Driven by the size of thresholds, which equals the stage count from the last setData;
        // awards and stageSelected have the same length.
        int stageCount = thresholds.size();
        if ( stageCount > 0 ) {
            // Removes earlier cards so a repeated call rebuilds the row instead of appending to
            // it.
            cardLayout.removeAllViews();
            // One params object shared by all cards: 60 x 80 dp with weight 1, so the cards split
            // the row's spare width equally.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(DensityUtil2.dp2px(getContext(), 60), DensityUtil2.dp2px(getContext(), 80));
            itemParams.weight = 1;
            for( int i = 0; i < stageCount; i ++ ) {
                boolean select = stageSelected.get(i);
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_freecall_item, null);
                ImageView icon = (ImageView) itemView.findViewById(R.id.freecall_item_icon);
                TextView title = (TextView) itemView.findViewById(R.id.freecall_item_title);
                TextView coin = (TextView) itemView.findViewById(R.id.freecall_item_coin);
                // The last card always shows the phone icon and lifetime-free-call text instead of
                // its award.
                if ( i == stageCount - 1 ) {
                    //最后一个阶段图标
                    title.setText("终身");
                    icon.setImageResource(R.drawable.selector_free_call_phone);
                    coin.setText("免费通话");
                } else {
                    //前面的阶段图标
                    title.setText("银币");
                    coin.setText(awards.get(i));
                }
                // Background, icon and text colors all follow this stage's reached flag.
                itemView.findViewById(R.id.freecall_item_bg).setSelected(select);
                icon.setSelected(select);
                title.setTextColor(Color.parseColor(select ? "#FFFFFF" : "#E5E5E5"));
                coin.setTextColor(Color.parseColor(select ? "#FFEA66" : "#E5E5E5"));
                itemView.setLayoutParams(itemParams);
                cardLayout.addView(itemView);
            }
        }
    }
    
    public interface CloseListener {
        void onClose();
    }
}
