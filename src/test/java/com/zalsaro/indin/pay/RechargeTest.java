/*
 * Checks the coin and stamp recharge screens. Each test seeds one product into TestBackend, signs
 * in, and starts the screen. It then checks the balance line, taps the last row of the list, and
 * reads the ProductInfo parcelable from the intent the tap started. tapLast holds the shared
 * tap-and-check step, so both tests rely on the seeded pack being the last row. The stamp test
 * also opens checkout from that same intent to see what it shows.
 */
package com.zalsaro.indin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.pay.PayActivity;
import com.zalsaro.indin.module.pay.ProductInfo;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;
import com.zalsaro.indin.module.recharge.RechargeStampActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Coin and stamp recharge: the packs from the stand-in, a tap opens checkout for the pack. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Before
    public void noSession() {
        // UserData is a single shared instance that signIn and the setters write into. Clearing it
        // before each test keeps one test's session, coins or stamps from reaching the next.
        UserData.Companion.getInstance().clear();
    }

    /**
     * Products arrive after setup returns, so it first waits until the adapter reports rows. It
     * then taps position itemCount - 1, so three rows give position 2. Screens.tapRow lays the
     * list out at 1080 by 4000 so that the holder exists, clicks it, and idles the main looper.
     * The started activity must be PayActivity, and the intent is returned so that callers can
     * read its extras.
     */
    private static Intent tapLast(android.app.Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_recharge);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        Screens.tapRow(list, list.getAdapter().getItemCount() - 1);
        // getNextStartedActivity pops the recorded start. If the tap started nothing, next is null
        // and the following line throws.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aCoinPackOpensCheckout() {
        TestBackend.get().addCoinProduct(9601, 500, 199, "INR");
        TestBackend.signIn("9601000001", "Asha", 2);
        // The coin balance is set locally, and the balance view is only matched on its trailing
        // number, so any label before it is allowed.
        UserData.Companion.getInstance().setFcoin(12);
        RechargeCoinActivity screen = Robolectric.buildActivity(RechargeCoinActivity.class).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.tv_recharge_balance)).getText().toString().endsWith("12"));

        ProductInfo product = tapLast(screen).getParcelableExtra(PayActivity.KEY_PRODUCT_INFO);
        assertEquals(PayActivity.TYPE_COIN, product.getType());
        assertEquals(9601, product.getId());
        // The price is compared as the string "199". Comparing the String "199" with an Integer
        // would fail, so ProductInfo must hold the price as text.
        assertEquals("199", product.getPrice());
    }

    @Test
    public void aStampPackOpensCheckout() {
        TestBackend.get().addStampProduct(9602, 20, 59, "INR");
        TestBackend.signIn("9601000002", "Ravi", 1);
        // The companion start helper is called from a bare host activity. The screen is then built
        // from the intent TestBackend.started gives for the stamp class, not from an empty intent.
        RechargeStampActivity.Companion.start(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        RechargeStampActivity screen = Robolectric.buildActivity(RechargeStampActivity.class, TestBackend.started(RechargeStampActivity.class)).setup().get();
        // Unlike the coin test, this label is matched exactly: the prefix plus whatever stamp
        // count UserData holds after sign-in.
        assertEquals("Stamps: " + UserData.getInstance().getStamp(), ((TextView) screen.findViewById(R.id.tv_recharge_balance)).getText().toString());

        Intent checkout = tapLast(screen);
        ProductInfo product = checkout.getParcelableExtra(PayActivity.KEY_PRODUCT_INFO);
        assertEquals(PayActivity.TYPE_STAMP, product.getType());
        assertEquals(9602, product.getId());
        // PayActivity is built from the exact intent the tap produced. Its type line must join the
        // pack amount 20 with the stamp label string, and its money line must end with the price
        // 59.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, checkout).setup().get();
        assertEquals("20 " + pay.getString(R.string.recharge_stamp_label), ((TextView) pay.findViewById(R.id.tv_pay_type)).getText().toString());
        assertTrue(((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString().endsWith("59"));
    }
}
