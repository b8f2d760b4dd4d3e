/*
 * Placeholder view for a list that has nothing to show. After XML inflation it drops any declared
 * children and inflates a centered image-and-text layout. It keeps the image and text views in
 * fields that every setter uses. setNoDataType picks one of three string resources by type and
 * makes the whole view clickable. Taps are forwarded to the EmptyClickListener given to
 * setOnClickForEmptyView.
 */
package com.cysaro.plugin.body.ui.livehot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysaro.plugin.R;

public class EmptyView extends RelativeLayout {
    public static final int TYPE_NO_DATA = 1;
    public static final int TYPE_NO_WEB = 2;
    public static final int TYPE_REFRESH = 3;

    /**
     * Both view fields stay null until onFinishInflate runs, which the framework does only after
     * inflating this view from XML, so the setters below need an XML-inflated instance.
     */
    public ImageView imageView = null;
    public TextView textView = null;
    public EmptyClickListener clickListener = null;

    public interface EmptyClickListener {
        void onEmptyClick();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children declared inside this tag in XML are dropped, so afterwards the view holds
        // exactly the one inflated layout.
        if(getChildCount() > 0){
            removeAllViews();
        }
        Context context = getContext();
        // Inflated with no parent, so the layout's own root params are discarded; the next lines
        // give it full width, content height and centering instead.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.empty_view_layout, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        view.setLayoutParams(params);
        addView(view);

        imageView = (ImageView) view.findViewById(R.id.empty_view_img);
        textView = (TextView) view.findViewById(R.id.empty_view_tv);
    }

    public void setImageResource(int resource) {
        imageView.setImageResource(resource);
    }

    /**
     * Types 3 and 2 pick their own strings; any other value, TYPE_NO_DATA included, falls to the
     * retry text. A hidden image is shown again first.
     */
    public void setNoDataType(int type) {
        if (imageView.getVisibility() == GONE) {
            imageView.setVisibility(VISIBLE);
        }
        switch (type) {
            case TYPE_REFRESH:
                setText(getResources().getString(R.string.refresh));
                break;
            case TYPE_NO_WEB:
                setText(getResources().getString(R.string.not_web));
                break;
            default:
                setText(getResources().getString(R.string.not_data_retry));
                break;
        }
        setOnClickListener(viewClickListener);
    }


    /**
     * Installed on the whole view by setNoDataType; the null check lets the listener be set before
     * or after that call.
     */
    public OnClickListener viewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onEmptyClick();
            }
        }
    };

    public void setOnClickForEmptyView(EmptyClickListener listener) {
        clickListener = listener;
    }

    public void setShowOrHideImg(boolean isShow) {
        imageView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setText(String string) {
        textView.setText(string);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setText(int string_id) {
        textView.setText(getContext().getResources().getText(string_id));
    }
}
