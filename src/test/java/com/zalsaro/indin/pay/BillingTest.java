/*
 * Runs the app-wide store billing helper through its steps in order. refresh connects and reports
 * through the connection listener, and querySkuDetails answers with the product asked for. A
 * launched purchase must be reported as canceled, and the later history and purchase queries must
 * not fire the paid callback. Every callback records a tag in one list, which the waits and the
 * final check read.
 */
package com.zalsaro.indin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.module.pay.util.GoogleInBillings;

import billing.api.SkuDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The store billing through the app's helper: it connects, lists the product asked for, and a purchase ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void theStoreConnectsListsTheProductAndThePurchaseEndsUnpaid() {
        GoogleInBillings billing = App.getGoogleInBillings();
        List<String> seen = new ArrayList<>();
        // The waits below only pass once the matching tag has been added.
        billing.refresh(new GoogleInBillings.OnConnectionListener() {
            @Override public void onConnected() { seen.add("connected"); }
            @Override public void onDisConnect() { seen.add("disconnected"); }
            @Override public void onError() { seen.add("error"); }
        });
        TestBackend.waitFor(() -> seen.contains("connected"));

        List<SkuDetails> found = new ArrayList<>();
        // found::addAll receives the details; the first one must carry the requested sku.
        billing.querySkuDetails(List.of("vip_1"), found::addAll);
        TestBackend.waitFor(() -> !found.isEmpty());
        assertEquals("vip_1", found.get(0).getSku());

        billing.setListener(new GoogleInBillings.InBillingListener() {
            @Override public void onBillingPaySuccess(String orderId, String json, String signature) { seen.add("paid"); }
            @Override public void onBillingError() { seen.add("error"); }
            @Override public void onBillingCanceled() { seen.add("canceled"); }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        billing.launchBillingFlow("vip_1", activity);
        // The purchase must end as canceled. The history and purchase queries after it must not
        // turn it into a paid result.
        TestBackend.waitFor(() -> seen.contains("canceled"));
        billing.queryHistory();
        billing.queryPurchaseAndHandle("vip_1", activity);
        assertTrue(!seen.contains("paid"));
        // The helper is shared app-wide, so the listener is cleared to drop this test's callbacks.
        billing.setListener(null);
    }
}
