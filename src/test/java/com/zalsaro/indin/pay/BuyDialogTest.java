/*
 * Shows the buy dialogs on a recharge screen and checks what their confirm button starts. The VIP
 * and coin dialogs start PayActivity with a ProductInfo built from the chosen plan or pack, and
 * the stamp dialog reports the tapped position to its select listener. The last test recreates the
 * activity and expects both dialogs back with their views. shownDialog is the shared probe: it
 * idles the main looper so pending fragment transactions commit, then returns the view of the
 * first RSBaseNiceDialog that has one.
 */
package com.zalsaro.indin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvonor.aanicedialog.RSBaseNiceDialog;
import com.calvonor.aanicedialog.RSPaymentSilverDialog;
import com.calvonor.aanicedialog.RSPaymentVipDialog;
import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.pay.PayActivity;
import com.zalsaro.indin.module.pay.ProductInfo;
import com.zalsaro.indin.module.recharge.RechargeCoinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The buy dialogs any screen can show: a VIP plan or a coin pack leads to checkout for it. */
@RunWith(RobolectricTestRunner.class)
public class BuyDialogTest {

    @Before
    public void noSession() {
        // Starts each test with no stored user, so signIn alone decides the session.
        UserData.Companion.getInstance().clear();
    }

    private static View shownDialog(FragmentActivity screen) {
        // Idling lets a show() that was only queued as a fragment transaction commit first.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof RSBaseNiceDialog && f.getView() != null) return f.getView();
        }
        // Null when no dialog with a view is attached, which is how the stamp test sees its dialog
        // gone.
        return null;
    }

    @Test
    public void vipAndCoinDialogsOpenCheckoutForThePick() {
        TestBackend.signIn("9501000001", "Asha", 2);
        RechargeCoinActivity screen = Robolectric.buildActivity(RechargeCoinActivity.class).setup().get();

        // The VIP dialog takes three plans at least; it swaps the second and third and preselects the middle one, the caller's third.
        List<com.calvonor.aanicedialog.entity.AAPayTagBean> plans = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            app.billing.data.model.PayTag plan = new app.billing.data.model.PayTag();
            // The plan ids are 9501, 9511 and 9521. After the swap the middle slot holds the third
            // plan, so a confirm with no tap must send 9521.
            plan.id = 9501 + i * 10; plan.text = (7 * (i + 1)) + " Days"; plan.text2 = "VIP"; plan.price_rmb = "99"; plan.moneysymbol = "INR"; plan.text3 = "{\"INR\":\"99\"}"; plan.text4 = "INR"; plan.gpname = "vip_" + plan.id;
            plans.add(plan);
        }
        screen.showBuyVipDialog(plans);
        View vip = shownDialog(screen);
        assertNotNull(vip);
        vip.findViewById(R.id.btn_ok).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        ProductInfo product = next.getParcelableExtra(PayActivity.KEY_PRODUCT_INFO);
        assertEquals(PayActivity.TYPE_VIP, product.getType());
        assertEquals(9521, product.getId());

        O0000o.O000O00o.O000000o.O0000OOo.PayTag pack = new O0000o.O000O00o.O000000o.O0000OOo.PayTag();
        // The pack carries the plain price 49 and a JSON of prices keyed by currency. Checkout
        // must expose both: the price as the string "49" and the INR entry of the rates.
        pack.id = 9502; pack.text2 = "100"; pack.price = 49; pack.moneysymbol = "INR"; pack.company = "INR";
        pack.aft_tax_price = "{\"INR\":\"49\"}"; pack.gpname = "coin_9502";
        screen.showBuySilverDialog(List.of(pack), "0");
        // shownDialog returns the first dialog it finds, so this passes only once the VIP dialog
        // has gone and the coin dialog has its view.
        TestBackend.waitFor(() -> shownDialog(screen) != null && shownDialog(screen) != vip);
        shownDialog(screen).findViewById(R.id.btn_ok).performClick();
        product = shadowOf(screen).getNextStartedActivity().getParcelableExtra(PayActivity.KEY_PRODUCT_INFO);
        assertEquals(PayActivity.TYPE_COIN, product.getType());
        assertEquals(9502, product.getId());
        assertEquals("49", product.getPrice());
        assertEquals("49", product.getRatedPrices().get("INR"));
    }
    @Test
    public void theStampDialogReportsTheTappedPack() {
        TestBackend.signIn("9501000002", "Bina", 2);
        RechargeCoinActivity screen = Robolectric.buildActivity(RechargeCoinActivity.class).setup().get();
        int[] picked = {-1};
        // Three blank items suffice, since only their count and positions are checked.
        com.calvonor.aanicedialog.RSPaymentStampDialog.newInstance(List.of(new dialog.common.core.model.StampItem(),
                new dialog.common.core.model.StampItem(), new dialog.common.core.model.StampItem()), R.style.theme_5)
                .setSelectListener((view, position) -> picked[0] = position).show(screen.getSupportFragmentManager());
        View dialog = shownDialog(screen);
        androidx.recyclerview.widget.RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        // Measured and laid out by hand at 600 by 600 so the children exist; without a layout pass
        // there is no child at index 2.
        grid.measure(0, 0); grid.layout(0, 0, 600, 600);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(2).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(2, picked[0]);
        // Confirming must report position 2 and close the dialog.
        assertEquals(null, shownDialog(screen));
    }

    @Test
    public void theVipAndCoinDialogsComeBackWhenTheScreenIsRecreated() {
        TestBackend.signIn("9501000003", "Chitra", 2);
        ActivityController<RechargeCoinActivity> controller = Robolectric.buildActivity(RechargeCoinActivity.class).setup();
        dialog.common.core.model.PaymentProduct plan = new dialog.common.core.model.PaymentProduct();
        plan.text = "7 Days"; plan.price_rmb = "99"; plan.moneysymbol = "INR";
        // The same plan three times meets the VIP dialog's three-plan minimum.
        RSPaymentVipDialog.newInstance(new java.util.ArrayList<>(List.of(plan, plan, plan)), R.style.theme_5).show(controller.get().getSupportFragmentManager());
        RSPaymentSilverDialog.newInstance(List.of(new dialog.common.core.model.PriceItem()), "0", R.style.theme_5).show(controller.get().getSupportFragmentManager());
        assertNotNull(shownDialog(controller.get()));

        // As on rotation: the system makes the dialogs anew from their classes.
        controller.recreate();
        // Idling after the recreation lets the restored fragments build their views. Each dialog
        // type must then be back with a view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<Fragment> back = controller.get().getSupportFragmentManager().getFragments();
        assertTrue(back.stream().anyMatch(f -> f instanceof RSPaymentVipDialog && f.getView() != null));
        assertTrue(back.stream().anyMatch(f -> f instanceof RSPaymentSilverDialog && f.getView() != null));
    }
}
