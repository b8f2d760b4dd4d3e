/*
 * Wraps the pickerview library's TimePickerBuilder in a fluent helper for choosing a date or time.
 * The constructor puts a default range, colors, sizes and year-month-day columns on the builder.
 * Each setter forwards to that builder and returns this for chaining. The first show() builds the
 * TimePickerView and keeps it. The confirm, change and dismiss callbacks read the listener fields
 * when the events fire, so listeners may be set at any time before the user acts.
 */
package com.zalsaro.indin.widget.picker;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.utils.UIUtils;

import java.util.Calendar;
import java.util.Date;

public class DateTimePicker {
    public Context mContext;
    public int cancleTextColor = Color.parseColor("#999999");
    /**
     * This is read from App.context during field initialization, so the application context must
     * be set before any DateTimePicker is created.
     */
    public int confirmTextColor = ContextCompat.getColor(App.context, R.color.theme_color);
    public int contentBgColor = Color.parseColor("#ffffff");
    public int confirmCalSize = 17;
    public int contentSize = 18;

    /**
     * Column flags come in the order year, month, day, hour, minute, second, as passed to setType;
     * TIME_TYPE_HM, for example, shows only hour and minute.
     */
    public final static boolean[] TIME_TYPE_YMDHMS = new boolean[]{true, true, true, true, true, true};
    public final static boolean[] TIME_TYPE_YMDHM = new boolean[]{true, true, true, true, true, false};
    public final static boolean[] TIME_TYPE_YMD = new boolean[]{true, true, true, false, false, false};
    public final static boolean[] TIME_TYPE_MD = new boolean[]{false, true, true, false, false, false};
    public final static boolean[] TIME_TYPE_HM = new boolean[]{false, false, false, true, true, false};

    public OnConfirmListener onConfirmListener;
    public OnChangeTimeListener onChangeTimeListener;
    public OnDismissListener onDismissListener;
    public Calendar startDate;
    public Calendar endDate;
    /**
     * Stays null until the first show(), so dismiss() before then does nothing.
     */
    public TimePickerView pickerView;
    public TimePickerBuilder mPicker;


    public DateTimePicker(Context context) {
        mContext = context;
        // init runs before the builder chain so that startDate and endDate are non-null when
        // passed to setRangDate; the color and size fields are already set by their initializers.
        init(context);
        // The lambda reads onConfirmListener at confirm time, so a listener set after construction
        // is still called; with none set, nothing is forwarded.
        mPicker = new TimePickerBuilder(context, (date, v) -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(date, v);
            }

        }).setTimeSelectChangeListener(date -> {
            if (onChangeTimeListener != null) {
                onChangeTimeListener.onChangeTimeListener(date);
            }
        })

                .setCancelText(context.getString(R.string.btn_cancel))
                .setCancelColor(cancleTextColor)
                .setSubmitText(context.getString(R.string.btn_confirm))
                .setSubmitColor(confirmTextColor)
                .setSubCalSize(confirmCalSize)
                .setContentTextSize(contentSize)
                .setTitleBgColor(contentBgColor)
                .setType(TIME_TYPE_YMD)
                .setRangDate(startDate, endDate)
                .setOutSideCancelable(true)
                .isDialog(false)
                .isCyclic(false);


    }

    private void init(Context contex) {
        // The default range starts at the moment of construction, so earlier dates are not offered
        // unless setRangeDate replaces it.
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        // Calendar months are zero-based: 11 is December
        endDate.set(2050, 11, 31, 23, 59, 59);
    }

    /**
     * 获取实例
     */
    public static DateTimePicker newInstance(Context context) {
        return new DateTimePicker(context);
    }


    public void dismiss() {
        if (pickerView != null) {
            pickerView.dismiss();
        }
    }

    public DateTimePicker setCancelText(@NonNull String txt) {
        mPicker.setCancelText(txt);
        return this;
    }

    public DateTimePicker setCancelTextColor(@NonNull String color) {
        int colorInt;
        try {
            // Color.parseColor accepts forms like "#999999"; an unrecognized string is rethrown as
            // a RuntimeException naming the value.
            colorInt = Color.parseColor(color);
        } catch (Exception e) {
            throw new RuntimeException("颜色值转换错误:" + color);
        }
        mPicker.setCancelColor(colorInt);
        return this;
    }

    public DateTimePicker setConfirmText(@NonNull String txt) {
        mPicker.setSubmitText(txt);
        return this;

    }

    public DateTimePicker setConfirmTextColor(@NonNull String color) {
        int colorInt;
        try {
            colorInt = Color.parseColor(color);
        } catch (Exception e) {
            throw new RuntimeException("颜色值转换错误:" + color);
        }
        mPicker.setSubmitColor(colorInt);
        return this;

    }

    public DateTimePicker setContentSize(@NonNull int size) {
        mPicker.setContentTextSize(size);
        return this;
    }

    public DateTimePicker setDate(@NonNull Calendar date) {
        mPicker.setDate(date);
        return this;
    }

    public DateTimePicker setOnChangeTimeListener(OnChangeTimeListener onChangeTimeListener) {
        this.onChangeTimeListener = onChangeTimeListener;
        return this;
    }

    public DateTimePicker setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public DateTimePicker setOndismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * 设置选择时间范围
     *
     * @param startDate 范围 起始时间
     * @param endDate   范围 结束时间
     */
    public DateTimePicker setRangeDate(@NonNull Calendar startDate, @NonNull Calendar endDate) {
        // Overrides the construction-time range from init.
        mPicker.setRangDate(startDate, endDate);
        return this;
    }

    public DateTimePicker setTitleSize(@NonNull int size) {
        mPicker.setTitleSize(size);
        return this;
    }

    public DateTimePicker setTitleText(@NonNull String text) {
        mPicker.setTitleText(text);
        return this;
    }

    /**
     * Expects a six-flag array like the TIME_TYPE_ constants.
     */
    public DateTimePicker setType(@NonNull boolean[] type) {
        mPicker.setType(type);
        return this;
    }

    public void show() {
        if (pickerView == null) {
            // Built once from the builder's current settings; later show() calls reuse this view
            // instead of rebuilding it.
            pickerView = mPicker.build();
            pickerView.setOnDismissListener(o -> {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            });
        }
        // Hides the soft keyboard before showing whenever the context is an Activity; other
        // contexts skip this step.
        if (null != mContext && mContext instanceof Activity) {
            UIUtils.hideSoftBoard((Activity) mContext);
        }
        pickerView.show();
    }


    /**
     * Receives the chosen date and the view from the picker's confirm callback.
     */
    public interface OnConfirmListener {
        void onConfirm(Date date, View v);
    }

    public interface OnChangeTimeListener {

        void onChangeTimeListener(Date date);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
