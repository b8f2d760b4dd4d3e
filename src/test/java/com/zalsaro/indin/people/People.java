package com.zalsaro.indin.people;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.configs.ConfigReposity;

import java.util.function.LongFunction;

/** Test helpers for the people screens. */
final class People {
    private People() {
    }

    /** Makes the user VIP with coins in the stand-in, then lets the app load its data as it does after a purchase. */
    static void vipWithCoins(long userId, double coins) {
        TestBackend.setVip(userId, 1);
        TestBackend.addCoins(userId, coins);
        ConfigReposity.Companion.getInstance().getMineDataConfig();
        TestBackend.waitFor(() -> UserData.Companion.isVip() && UserData.Companion.getInstance().getFcoin() >= coins);
    }

    /** The VIP offer lists three products. */
    static void vipProducts() {
        TestBackend.get().addVipProduct(71, "VIP week", 199, "INR", 1, 7);
        TestBackend.get().addVipProduct(72, "VIP month", 499, "INR", 1, 30);
        TestBackend.get().addVipProduct(73, "VIP year", 2999, "INR", 1, 365);
    }

    /** The first fragment of the type anywhere under the activity. */
    static <T> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Waits until the list holds a row whose id matches, lays the list out and returns that row's view. */
    static View row(RecyclerView list, long id, LongFunction<Integer> positionOf) {
        TestBackend.waitFor(() -> positionOf.apply(id) >= 0);
        int position = positionOf.apply(id);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
