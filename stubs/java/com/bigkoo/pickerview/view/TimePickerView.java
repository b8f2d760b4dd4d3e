// Stand-in for Android-PickerView TimePickerView (com.bigkoo.pickerview.view): a dialog with the platform DatePicker/TimePicker, not served by the registry.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder mOptions;
    private final Dialog mDialog;
    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private OnDismissListener mOnDismissListener;

    public TimePickerView(TimePickerBuilder options) {
        mOptions = options;
        Context context = options.context;
        boolean[] type = options.type;
        Calendar selected = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = button(context, options.textContentCancel, options.textColorCancel, options.textSizeSubmitCancel);
        // The title text color is fixed to black in this stub, while Android-PickerView lets the
        // title color be set through its builder.
        TextView title = button(context, options.textContentTitle, Color.BLACK, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(context, options.textContentConfirm, options.textColorConfirm, options.textSizeSubmitCancel);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(submit);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDatePicker = new DatePicker(context);
        if (options.startDate != null) {
            mDatePicker.setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            mDatePicker.setMaxDate(options.endDate.getTimeInMillis());
        }
        mDatePicker.init(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> notifyChanged());
        // One platform DatePicker is shown or hidden as a whole when any of type[0..2] is set,
        // unlike Android-PickerView, which shows the year, month and day wheels each on its own
        // flag.
        mDatePicker.setVisibility(type[0] || type[1] || type[2] ? View.VISIBLE : View.GONE);
        root.addView(mDatePicker);

        mTimePicker = new TimePicker(context);
        mTimePicker.setIs24HourView(true);
        mTimePicker.setHour(selected.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setMinute(selected.get(Calendar.MINUTE));
        mTimePicker.setOnTimeChangedListener((view, hour, minute) -> notifyChanged());
        // type[5] is never read in this stub and there is no seconds picker, so the selected
        // seconds are always 0; Android-PickerView shows a seconds wheel when that flag is set.
        mTimePicker.setVisibility(type[3] || type[4] ? View.VISIBLE : View.GONE);
        root.addView(mTimePicker);

        // A platform Dialog is used in both modes here, while Android-PickerView, when isDialog is
        // false, attaches the picker to the activity's decor view at the bottom instead of opening
        // a Dialog.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(options.cancelable);
        Window window = mDialog.getWindow();
        if (window != null && !options.isDialog) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.setOnDismissListener(dialog -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(TimePickerView.this);
            }
        });

        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            if (mOptions.timeSelectListener != null) {
                mOptions.timeSelectListener.onTimeSelect(getSelectedTime().getTime(), v);
            }
            dismiss();
        });
    }

    private static TextView button(Context context, String text, int color, int textSize) {
        TextView view = new TextView(context);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 12);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return view;
    }

    private Calendar getSelectedTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        boolean withTime = mTimePicker.getVisibility() == View.VISIBLE;
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                withTime ? mTimePicker.getHour() : 0, withTime ? mTimePicker.getMinute() : 0, 0);
        return calendar;
    }

    private void notifyChanged() {
        if (mOptions.timeSelectChangeListener != null) {
            mOptions.timeSelectChangeListener.onTimeSelectChanged(getSelectedTime().getTime());
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
