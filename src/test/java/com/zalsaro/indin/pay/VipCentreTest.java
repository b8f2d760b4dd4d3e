/*
 * Exercises the VIP centre screen for both user states. For a non-VIP user, products load into the
 * list while the member block stays hidden. Tapping the seeded product must start PayActivity with
 * a VIP ProductInfo and pass the attribution id through from the start intent. Back must then show
 * a confirm dialog instead of finishing. For a VIP user, the member block with name and expiry
 * replaces the list, and back finishes at once. UserData is cleared before each test because
 * sign-in and the VIP setters write into that shared instance.
 */
package com.zalsaro.indin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.calvonor.aanicedialog.entity.AAPayTagBean;
import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;
import com.zalsaro.indin.module.membercenter.OpenVipAdapter;
import com.zalsaro.indin.module.pay.PayActivity;
import com.zalsaro.indin.module.pay.ProductInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The VIP centre: products for a non-VIP user, the member block for a VIP, the confirm on leaving. */
@RunWith(RobolectricTestRunner.class)
public class VipCentreTest {

    @Before
    public void noSession() {
        UserData.Companion.getInstance().clear();
    }

    @Test
    public void aNonVipPicksAProductReachesCheckoutAndIsAskedBeforeLeaving() {
        TestBackend.get().addVipProduct(9101, "VIP 3 months", 799, "INR", 1, 90);
        TestBackend.signIn("9101000001", "Asha", 2);
        // The attribution id goes in under a plain string key on the start intent. It must come
        // back under PayActivity's own key on the checkout intent, which checks both ends of that
        // hand-off.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OpenVipActivity.class).putExtra("attributionUserId", "77");
        OpenVipActivity vip = Robolectric.buildActivity(OpenVipActivity.class, start).setup().get();
        RecyclerView list = vip.findViewById(R.id.rv_vip_product);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, vip.findViewById(R.id.layout_vip_info).getVisibility());

        // The list may hold other products, so the row is found by id instead of by position. If
        // no product has id 9101, get() runs past the end and throws, which fails the test.
        List<AAPayTagBean> products = ((OpenVipAdapter) list.getAdapter()).getData();
        int row = 0;
        while (products.get(row).getId() != 9101) row++;
        // Screens.tapRow lays the list out so the view holder exists before the click, then idles
        // the looper so the start is recorded.
        Screens.tapRow(list, row);
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        ProductInfo product = next.getParcelableExtra(PayActivity.KEY_PRODUCT_INFO);
        assertEquals(PayActivity.TYPE_VIP, product.getType());
        assertEquals(9101, product.getId());
        assertEquals("799", product.getPrice());
        assertEquals("77", next.getStringExtra(PayActivity.KEY_ATTRIBUTION_USER_ID));

        // The first back press must not finish. It shows a dialog fragment tagged vipDialog, which
        // Screens.dialog finds after idling the main looper. Only the negative button then
        // finishes the activity, so leaving takes two steps.
        vip.onBackPressed();
        View confirm = Screens.dialog(vip, "vipDialog");
        assertNotNull(confirm);
        assertFalse(vip.isFinishing());
        confirm.findViewById(R.id.tv_negative).performClick();
        assertTrue(vip.isFinishing());
    }

    @Test
    public void aVipSeesNameAndExpiryAndLeavesAtOnce() {
        TestBackend.signIn("9101000002", "Ravi", 1);
        // No products are seeded here, so the screen's state rests only on the VIP level and end
        // time set in UserData after sign-in.
        UserData.Companion.getInstance().setVipLevel(1);
        UserData.Companion.getInstance().setVipEndTime("2031-05-06 10:00:00");
        OpenVipActivity vip = Robolectric.buildActivity(OpenVipActivity.class).setup().get();

        assertEquals(View.VISIBLE, vip.findViewById(R.id.layout_vip_info).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.rv_vip_product).getVisibility());
        assertEquals("Ravi", ((TextView) vip.findViewById(R.id.tv_nickname)).getText().toString());
        // The expiry view is matched only on its trailing date, so the time of day in the stored
        // end time must not be shown, and any label before the date is allowed.
        assertTrue(((TextView) vip.findViewById(R.id.tv_vip_time)).getText().toString().endsWith("2031-05-06"));
        // With VIP set, a single back press finishes directly and no confirm dialog appears.
        vip.onBackPressed();
        assertTrue(vip.isFinishing());
    }
}
