/*
 * Checks the app's custom widgets by building activities or views, measuring and laying them out
 * by hand, and driving them with clicks and synthetic touch events. The find helper walks a view
 * tree for the first view of a type, optionally with given text, and exactly builds EXACTLY
 * measure specs. Touch moves are multiples of the device's touch slop, so each clears the
 * threshold whatever its value.
 */
package com.zalsaro.indin.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.register.RegisterActivity;
import com.zalsaro.indin.widget.BetterRecyclerView;
import com.zalsaro.indin.widget.BetterViewPager;
import com.zalsaro.indin.widget.CustomLoadMoreView;
import com.zalsaro.indin.widget.CustomRadioButton;
import com.zalsaro.indin.widget.SquareImageView;
import com.zalsaro.indin.widget.SuperThreeImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app's own widgets: title bar, date picker, load-more footer, image rows, touch interception, centred radio button. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Depth-first and pre-order: the root is tested before its children, and the first match in
     * child order wins. When text is given, a view of the right type is cast to TextView, so text
     * may be passed only with TextView types. Returns null when nothing matches.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    @Test
    public void signUpTitleBarAndBirthdayPicker() {
        // Clears any stored user and starts the test backend before the sign-up screen is built.
        UserData.Companion.getInstance().clear();
        TestBackend.get();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View toolbar = register.findViewById(R.id.toolbar);
        assertEquals("Sign up", ((TextView) toolbar.findViewById(R.id.txt_main_title)).getText().toString());
        assertEquals(View.GONE, toolbar.findViewById(R.id.btn_save).getVisibility());

        register.findViewById(R.id.tv_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View content = picker.getWindow().getDecorView();
        // DatePicker months are zero-based, so month 5 is June and the field is expected to read
        // 1995-06-15.
        find(content, DatePicker.class, null).updateDate(1995, 5, 15);
        // The confirm button is found by its text from the app's string resources.
        find(content, TextView.class, register.getString(R.string.btn_confirm)).performClick();
        assertEquals("1995-06-15", ((TextView) register.findViewById(R.id.tv_birthday)).getText().toString());
        assertFalse(picker.isShowing());

        // The first ImageButton in the toolbar is clicked, and the activity is expected to start
        // finishing.
        find(toolbar, ImageButton.class, null).performClick();
        assertTrue(register.isFinishing());
    }

    @Test
    public void loadMoreFooterShowsOnlyTheViewOfItsState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomLoadMoreView footer = new CustomLoadMoreView();
        // createView inflates the footer into the given parent, and convert then applies the FAIL
        // status set just before, leaving only the failure text visible.
        View view = footer.createView(new FrameLayout(activity));
        footer.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        footer.convert(new BaseViewHolder(view));
        assertEquals(View.GONE, view.findViewById(R.id.tv_loading).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_load_fail).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_load_end).getVisibility());
    }

    @Test
    public void imageViewsSizeTheirCellsFromTheWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SquareImageView square = new SquareImageView(activity);
        // A 300 by 50 exact spec gives a height of 300, so the view is square on its width.
        square.measure(exactly(300), exactly(50));
        assertEquals(300, square.getMeasuredHeight());

        SuperThreeImageView.MAX_WIDTH = 0;
        SuperThreeImageView row = new SuperThreeImageView(activity);
        List<String> clicked = new ArrayList<>();
        row.setListener(new SuperThreeImageView.SuperThreeOnClickListener() {
            public void onClickOne() { clicked.add("one"); }
            public void onClickTwo() { clicked.add("two"); }
            public void onClickThree() { clicked.add("three"); }
        });
        // Five images give three cells, and the third carries a +2 badge for the two not shown.
        row.setImagesList(Arrays.asList("a.png", "b.png", "c.png", "d.png", "e.png"));
        // A 900 px exact width split over three cells gives 300 per cell.
        row.measure(exactly(900), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(3, row.getChildCount());
        RelativeLayout third = (RelativeLayout) row.getChildAt(2);
        assertEquals(300, third.getLayoutParams().width);
        assertEquals("+2", find(third, TextView.class, null).getText().toString());
        // Clicking the third cell's first child and then the second cell fires three, then two, in
        // click order.
        third.getChildAt(0).performClick();
        row.getChildAt(1).performClick();
        assertEquals(Arrays.asList("three", "two"), clicked);
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and position matter
        // here.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void listsAndPagersInterceptOnlyMovesAlongTheirAxis() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        BetterRecyclerView list = new BetterRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // On a horizontal list, 3 slop across and 5 down is mainly vertical and is not
        // intercepted, while 5 across and 1 down is.
        assertFalse("mainly vertical", list.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 + 3 * slop, 100 + 5 * slop)));
        // A fresh DOWN before each move makes every move measured from (100,100).
        list.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        assertTrue(list.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 + 5 * slop, 100 + slop)));

        BetterViewPager empty = new BetterViewPager(activity);
        empty.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 200));
        // With no adapter, the pager's intercept is expected to catch its own error and return
        // false.
        assertFalse("no pages: the pager's error is caught", empty.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 200 - 5 * slop, 200)));
        BetterViewPager pager = new BetterViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 2; }
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) { return view == o; }
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object o) { container.removeView((View) o); }
        });
        // The pager is attached and laid out at 400 by 400 so it has pages it can scroll between.
        activity.setContentView(pager);
        pager.measure(exactly(400), exactly(400));
        pager.layout(0, 0, 400, 400);
        pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 200));
        // 5 slop across and 6 down is mainly vertical and not intercepted; 5 across and 1 down is.
        assertFalse(pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 200 - 5 * slop, 200 + 6 * slop)));
        pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 200));
        assertTrue(pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 200 - 5 * slop, 200 + slop)));
    }

    @Test
    public void radioButtonCentresItsIconAndTextTogether() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GradientDrawable icon = new GradientDrawable();
        icon.setSize(24, 24);
        icon.setBounds(0, 0, 24, 24);
        // Runs once with the icon on the left and once with it on the right.
        for (boolean right : new boolean[]{false, true}) {
            CustomRadioButton button = new CustomRadioButton(activity);
            button.setText("Female");
            button.setCompoundDrawablePadding(8);
            button.setCompoundDrawables(right ? null : icon, null, right ? icon : null, null);
            button.measure(exactly(200), exactly(50));
            button.layout(0, 0, 200, 50);
            // Content width is the text width plus the 24 px icon plus 8 px padding; for text 60
            // px wide, body is 92 and the expected first shift is (200 − 92) / 2 = 54.
            float body = button.getPaint().measureText("Female") + 24 + 8;
            List<Float> shifts = new ArrayList<>();
            // The canvas records each translate's dx, and the first one is the horizontal centring
            // shift.
            button.onDraw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)) {
                @Override
                public void translate(float dx, float dy) {
                    shifts.add(dx);
                    super.translate(dx, dy);
                }
            });
            assertEquals((200 - body) / 2, shifts.get(0), 0.01f);
            if (right) {
                // With the icon on the right, the right padding is expected to be the leftover
                // width 200 − body, truncated to int.
                assertEquals((int) (200 - body), button.getPaddingRight());
            }
        }
    }
}
