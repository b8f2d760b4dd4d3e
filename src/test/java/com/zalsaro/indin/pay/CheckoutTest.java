/*
 * Runs PayActivity against the test backend for one seeded VIP product and five pay channels. Each
 * test taps a channel row and checks the stored order, the page or store flow that starts, and
 * whether the purchase ends paid. Web channels open CamWebViewActivity on the order's page. For
 * the two started for a result, a confirm dialog is reached after idling three seconds and asks
 * the server. Only an order the server holds as paid makes the screen finish, raises the VIP level
 * and posts a BuyVipSuccessEvent.
 */
package com.zalsaro.indin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.events.BuyVipSuccessEvent;
import com.zalsaro.indin.events.RxBus;
import com.zalsaro.indin.module.pay.PayActivity;
import com.zalsaro.indin.module.pay.PayAdapter;
import com.zalsaro.indin.module.pay.PayChannel;
import com.zalsaro.indin.module.pay.ProductInfo;
import com.zalsaro.indin.module.webview.CamWebViewActivity;

import backend.Backend;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Checkout: the channels from shareContent, each channel's order and page, the confirm after a result, paid only on the server's word. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    private static final long PRODUCT = 9201;
    /**
     * Static, so the VIP product and pay ways go into the shared backend once rather than again
     * for each test.
     */
    private static boolean seeded;

    @Before
    public void setUp() {
        UserData.Companion.getInstance().clear();
        Backend b = TestBackend.get();
        if (!seeded) {
            seeded = true;
            b.addVipProduct(PRODUCT, "VIP 1 month", 299, "INR", 1, 30);
            b.addPayWay("tap_card", "Card", "", 0, 11, 0);
            b.addPayWay("doky_upi", "UPI", "", 5, 12, 0);
            // The 13 passed here is the way_to_pay value the wallet channel's form must carry in
            // the form-posting test.
            b.addPayWay("coda_wallet", "Wallet", "", 6, 13, 0);
            b.addPayWay("google_play", "Google Play", "", 0, 14, 0);
            b.addPayWay("paytm_unified", "Paytm", "", 7, 15, 1);
        }
    }

    private static PayActivity checkout() {
        PayActivity pay = checkout(new ProductInfo(PayActivity.TYPE_VIP, PRODUCT, "299", "INR ", "INR", null, "VIP 1 month", 0, "vip_" + PRODUCT));
        assertEquals("VIP 1 month", ((TextView) pay.findViewById(R.id.tv_pay_type)).getText().toString());
        // A price of 299 must be shown as "INR 299".
        assertEquals("INR 299", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        return pay;
    }

    private static PayActivity checkout(ProductInfo product) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra(PayActivity.KEY_PRODUCT_INFO, product);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, start).setup().get();
        RecyclerView list = pay.findViewById(R.id.rv_pay_channel);
        // Five rows means every seeded channel has loaded; a tap before this would find no
        // matching row.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() >= 5);
        return pay;
    }

    /** Posts the Coda form as the web view does and returns the order number the page's script hands to the app. */
    private static String postCoda(String url, String form) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Takes the argument of the first android.onCreateOrder('...') call in the response body;
        // the test fails if the page has none.
        Matcher script = Pattern.compile("android\\.onCreateOrder\\('([^']+)'\\)").matcher(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(script.find());
        return script.group(1);
    }

    private static void tap(PayActivity pay, String channel) {
        RecyclerView list = pay.findViewById(R.id.rv_pay_channel);
        List<PayChannel> channels = ((PayAdapter) list.getAdapter()).getData();
        // Walks to the first row with this channel key. An unknown key runs past the list and
        // throws IndexOutOfBoundsException.
        int row = 0;
        while (!channels.get(row).getChannel().equals(channel)) row++;
        Screens.tapRow(list, row);
    }

    private static List<Store.Order> orders(long userId, String path) {
        List<Store.Order> found = new ArrayList<>();
        // Each channel creates its order through its own request path, so user and path together
        // single out a channel's orders.
        for (Store.Order o : TestBackend.get().orders()) if (o.userId == userId && o.path.equals(path)) found.add(o);
        return found;
    }

    @Test
    public void webChannelsOpenTheOrderPageAndReportTheClick() {
        Store.User me = TestBackend.signIn("9201000001", "Asha", 2);
        PayActivity pay = checkout();
        ShadowActivity screen = shadowOf(pay);

        tap(pay, "tap_card");
        TestBackend.waitFor(() -> screen.peekNextStartedActivity() != null);
        // The card channel must create an unpaid order through getTappayOrderFun and open baseUrl
        // + "pay/" + the order number.
        Store.Order order = orders(me.id, "getTappayOrderFun").get(0);
        Intent page = screen.getNextStartedActivity();
        assertEquals(CamWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(TestBackend.get().baseUrl() + "pay/" + order.no, page.getStringExtra(CamWebViewActivity.KEY_URL));
        assertFalse(order.paid);
        TestBackend.waitFor(() -> TestBackend.get().records("payClick").stream().anyMatch(r -> r.get("channel").getAsString().equals("tap_card")));
        // The tap is also reported as payClick, and its channelStatus must contain the channel key
        // followed by "|".
        assertTrue(TestBackend.get().records("payClick").get(0).get("channelStatus").getAsString().contains("tap_card|"));

        // The unified channel: a jump URL without the Paytm gateway opens in the web view too.
        tap(pay, "paytm_unified");
        TestBackend.waitFor(() -> screen.peekNextStartedActivity() != null);
        Store.Order unified = orders(me.id, "getUnifiedOrder").get(0);
        assertEquals(TestBackend.get().baseUrl() + "pay/" + unified.no, screen.getNextStartedActivity().getStringExtra(CamWebViewActivity.KEY_URL));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void dokyResultIsConfirmedAndOnlyAPaidOrderSucceeds() {
        Store.User me = TestBackend.signIn("9201000002", "Ravi", 1);
        List<Object> events = new ArrayList<>();
        // Events are collected for the whole test, so the size checks below count every success
        // posted.
        RxBus.getInstance().register(BuyVipSuccessEvent.class).subscribe(events::add);
        PayActivity pay = checkout();
        ShadowActivity screen = shadowOf(pay);

        tap(pay, "doky_upi");
        TestBackend.waitFor(() -> screen.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult page = screen.getNextStartedActivityForResult();
        assertEquals(PayActivity.REQUEST_CODE_DOKY_PT, page.requestCode);
        Store.Order order = orders(me.id, "getDokyOrder").get(0);
        assertEquals(TestBackend.get().baseUrl() + "pay/" + order.no, page.intent.getStringExtra(CamWebViewActivity.KEY_URL));

        // Back from the page unpaid: after 3 s the confirm dialog; the server says unpaid, the screen stays.
        screen.receiveResult(page.intent, Activity.RESULT_OK, new Intent());
        // Three seconds of looper time reach the delayed confirm dialog with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View confirm = Screens.dialog(pay, "confirmPayDialog");
        assertNotNull(confirm);
        confirm.findViewById(R.id.tv_positive).performClick();
        Screens.settle();
        assertFalse(pay.isFinishing());
        assertEquals(0, UserData.Companion.getInstance().getVipLevel());
        // Unpaid: the screen stays, the VIP level stays 0 and no event is posted.
        assertTrue(events.isEmpty());

        // Test code marks the order paid; the next confirmation runs the success path.
        TestBackend.markOrderPaid(order.no);
        screen.receiveResult(page.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.dialog(pay, "confirmPayDialog").findViewById(R.id.tv_positive).performClick();
        // The paid path must finish the screen, set VIP level 1 and post one event, and the stored
        // order request must have carried attribution.
        TestBackend.waitFor(pay::isFinishing);
        assertEquals(1, UserData.Companion.getInstance().getVipLevel());
        assertEquals(1, events.size());
        assertTrue(TestBackend.get().order(order.no).request.has("attribution"));
    }

    @Test
    public void codaPostsASignedFormAndItsOrderIsConfirmed() throws Exception {
        Store.User me = TestBackend.signIn("9201000003", "Mira", 2);
        PayActivity pay = checkout();
        ShadowActivity screen = shadowOf(pay);

        tap(pay, "coda_wallet");
        ShadowActivity.IntentForResult page = screen.getNextStartedActivityForResult();
        assertEquals(PayActivity.REQUEST_CODE_CODA_PAY, page.requestCode);
        String url = page.intent.getStringExtra(CamWebViewActivity.KEY_URL);
        String form = page.intent.getStringExtra(CamWebViewActivity.KEY_POST_DATA);
        assertEquals(TestBackend.get().baseUrl() + "codapay/codapayServlet", url);
        // The form must name the product, carry way_to_pay 13 and include a signature; the form
        // itself is the failure message.
        assertTrue(form, form.contains("pay_tag_id=" + PRODUCT) && form.contains("way_to_pay=13") && form.contains("sign="));

        // The web view posts the form; the page's script hands its order number to the app's bridge.
        String no = postCoda(url, form);
        Store.Order order = orders(me.id, "codapay/codapayServlet").get(0);
        assertEquals(order.no, no);
        assertEquals(PRODUCT, order.productId);
        // The web view screen is built from the same intent, and the page's bridge call is made by
        // hand. The back press then sets the result intent passed to PayActivity below.
        CamWebViewActivity web = Robolectric.buildActivity(CamWebViewActivity.class, page.intent).setup().get();
        ((CamWebViewActivity.AndroidJsInterface) shadowOf(web.webView).getJavascriptInterface("android")).onCreateOrder(no);
        web.onBackPressed();

        screen.receiveResult(page.intent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.dialog(pay, "confirmPayDialog").findViewById(R.id.tv_positive).performClick();
        Screens.settle();
        assertFalse(pay.isFinishing());
        assertFalse(TestBackend.get().order(order.no).paid);
        // The order is unpaid, so the confirm leaves the screen open and shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The seeded "100 coins" pack through Coda is a coin order, not a VIP one.
        TestBackend.get().seed();
        // seed() adds the backend's default catalogue. The order the wallet channel makes for this
        // pack must be stored as coin kind.
        Store.Product pack = TestBackend.get().store.product("coin", 11);
        PayActivity coins = checkout(new ProductInfo(PayActivity.TYPE_COIN, pack.id, "99", "INR ", "INR", null, pack.name, 0, pack.gpname));
        tap(coins, "coda_wallet");
        Intent coinPage = shadowOf(coins).getNextStartedActivityForResult().intent;
        String coinOrder = postCoda(coinPage.getStringExtra(CamWebViewActivity.KEY_URL), coinPage.getStringExtra(CamWebViewActivity.KEY_POST_DATA));
        assertEquals("coin", TestBackend.get().order(coinOrder).kind);
    }

    @Test
    public void googleGoesThroughTheStoreAndComesBackUnpaid() {
        Store.User me = TestBackend.signIn("9201000004", "Dev", 1);
        PayActivity pay = checkout();

        tap(pay, "google_play");
        // The store channel creates a buyVip order and hands off to the store. With the purchase
        // not completed, no page, confirm dialog or finish may follow.
        TestBackend.waitFor(() -> !orders(me.id, "buyVip").isEmpty());
        Screens.settle();
        assertFalse(orders(me.id, "buyVip").get(0).paid);
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertNull(Screens.dialog(pay, "confirmPayDialog"));
        assertFalse(pay.isFinishing());
    }
}
