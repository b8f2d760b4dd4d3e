/*
 * Toolbar that inflates a title text and a save button into itself and sets a back navigation
 * icon. XML attributes are read during construction but only applied in onFinishInflate, so the
 * title and button visibility from XML reach the views only when the toolbar is inflated from a
 * layout; instances built in code rely on setToolTitle and setSaveBtnText instead.
 */
package com.zalsaro.indin.widget;

import androidx.annotation.NonNull;
import shared.annotation.MethodTrace;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalsaro.indin.R;

/**
 * 通用标题
 */
public class DLCommonTitle extends Toolbar {
    public TextView mTvTitle;
    public Button mBtnSave;
    public String mTitle;//标题
    public boolean isShowSaveBtn;//是否显示保存按钮

    public DLCommonTitle(@NonNull Context context) {
        super(context);
        initView(context,null);
    }

    public DLCommonTitle(@NonNull Context context, @MethodTrace AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public DLCommonTitle(@NonNull Context context, @MethodTrace AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = ViewGroup.inflate(context, R.layout.dl_item_common_title, this);
        mTvTitle = view.findViewById(R.id.txt_main_title);
        mBtnSave = view.findViewById(R.id.btn_save);
        setNavigationIcon(R.drawable.common_back);//设置返回导航图标
        // Without attributes, mTitle stays null and isShowSaveBtn stays false.
        if(attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DLCommonTitle);
        // Styleable indices follow the declared attribute order: index 1 is read as the title and
        // index 0 as the save-button flag, which defaults to false.
        mTitle = typedArray.getString(1);
        isShowSaveBtn = typedArray.getBoolean(0,false);
        typedArray.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle.setText(mTitle);
        mBtnSave.setVisibility(isShowSaveBtn ? VISIBLE : GONE);
    }

    /**
     * 设置保存按钮点击事件
     */
    public void setOnSaveClickListener(OnClickListener onSaveClickListener) {
        mBtnSave.setOnClickListener(onSaveClickListener);
    }

    /**
     * 设置保存按钮文本
     */
    public void setSaveBtnText(CharSequence text) {
        mBtnSave.setText(text);
        // Setting the text also shows the button, even when the XML flag hid it.
        mBtnSave.setVisibility(VISIBLE);
    }

    public void setToolTitle(String title) {
        mTvTitle.setText(title);
    }
}
