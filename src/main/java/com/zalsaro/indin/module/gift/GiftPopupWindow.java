/*
 * Builds and shows a pop-up gift picker: a horizontal list of gifts, a coin balance label and a
 * send button. Builder collects the context, layout id, size and animation style, and build()
 * passes them to the constructor, which inflates the layout, sets up the PopupWindow and wires the
 * list and send button. Taps on a gift or the send button go to the GiftClickListener set with
 * setGiftListener. Callers then push data in through refreshData and refreshCoinBalance and show
 * the window with the show methods.
 */
package com.zalsaro.indin.module.gift;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.GiftBean;

import java.util.List;

public class GiftPopupWindow {
    public PopupWindow mPopupWindow;
    public View contentView;
    public RecyclerView grv_pagegift;
    public TextView tv_send;
    public TextView mTv_coin_balance;
    public GiftAdapter adapter;
    public GiftClickListener mListener;



    public GiftPopupWindow(Builder builder) {
        // The layout is inflated with no parent, so the window's size comes only from the
        // Builder's width and height; the layout id must be set before build().
        contentView = LayoutInflater.from(builder.context).inflate(builder.contentViewId, null);
        mPopupWindow = new PopupWindow(contentView, builder.width, builder.height);
        // Outside touches plus focus let taps outside the window close it, and the transparent
        // drawable gives the window a background without changing the layout's look.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(builder.animStyle);
        initGiftRecyclerView(contentView);
    }

    private void initGiftRecyclerView(View contentView){
        mTv_coin_balance = contentView.findViewById(R.id.tv_coin_balance);
        tv_send = contentView.findViewById(R.id.tv_send);
        grv_pagegift = contentView.findViewById(R.id.grv_pagegift);
        mTv_coin_balance = contentView.findViewById(R.id.tv_coin_balance);
        grv_pagegift.setLayoutManager(new LinearLayoutManager(contentView.getContext(),RecyclerView.HORIZONTAL,false));
        adapter = new GiftAdapter(R.layout.item_gift);
        grv_pagegift.setAdapter(adapter);
        // mListener is read at click time, so setGiftListener may be called after build(); taps
        // made before that do nothing.
        adapter.setOnItemClickListener((adapter, view, position) -> {
    //选中gift
            if(mListener != null){
                // The adapter passed here is the lambda's own parameter, the one that holds the
                // clicked item, so the listener can read the selection from it.
                mListener.onGiftItemClickListener(position,adapter);
            }
        });

        tv_send.setOnClickListener(view -> {
            if(mListener != null){
                mListener.onSendGiftListener();
            }
        });
    }

    /**
     * dismiss
     */
    public void dismiss() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * getItemView
     */
    public View getItemView(int resId) {
        if (null != mPopupWindow) {
            return contentView.findViewById(resId);
        }
        return null;
    }

    /**
     * isShow
     */
    public boolean isShow() {
        return mPopupWindow.isShowing();
    }

    /**
     * refresh balance account
     */
    public void refreshCoinBalance(String balance){
        // A null balance leaves the label showing its previous text.
        if(mTv_coin_balance != null && balance != null){
            mTv_coin_balance.setText(balance);
        }
    }

    public void refreshData( List<GiftBean.PresentListBean> giftList){
        // A null or empty list is ignored, so calling refreshData with zero gifts keeps the gifts
        // already shown.
        if(adapter != null && giftList != null && giftList.size() >0){
            adapter.refresh(giftList);
        }
    }

    /**
     * setOnClickListener
     */
    public void setOnClickListener(int resId, View.OnClickListener onClickListener) {
        // If resId is not in the inflated layout, view is null and this line throws a
        // NullPointerException.
        View view = getItemView(resId);
        view.setOnClickListener(onClickListener);
    }

public void setGiftListener(GiftClickListener listener){
        this.mListener = listener;
}

    /**
     * Each show method returns this, so a call can be chained straight after build().
     */
    public GiftPopupWindow showAsDropDown(View parent) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(parent);
        }
        return this;
    }

    public GiftPopupWindow showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
        }
        return this;
    }

    public GiftPopupWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    public static class Builder {
        //layout id
        public int contentViewId;
        //popwindow width&highter
        public int width;
        /**
         * Fields left unset stay 0, so calling build() without setwidth gives a window zero pixels
         * wide.
         */
        public int height;
        //anim style:0 no style
        public int animStyle;

        //context used to inflate the popup
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setheight(int height) {
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public GiftPopupWindow build() {
            return new GiftPopupWindow(this);
        }
    }

    public interface GiftClickListener{
        void onGiftItemClickListener(int position,BaseQuickAdapter adapter);

        void onSendGiftListener();

    }
}
