/*
 * Covers two web pay screens. The library pay page is started with a URL extra. Its WebView is
 * found by a recursive walk of the container view to confirm that URL was loaded, and then the
 * back arrow must finish the page. The in-app web view is given an order id through its registered
 * JavaScript interface, as page script would. On leaving, it must return that id with an OK
 * result.
 */
package com.zalsaro.indin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.zalsaro.indin.R;
import com.zalsaro.indin.module.webview.CamWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web pay page (library screen) and the in-app web view that hands the order back to checkout. */
@RunWith(RobolectricTestRunner.class)
public class WebPayTest {

    /**
     * Depth-first search that returns the view itself if it is a WebView. Otherwise it returns the
     * first match among the children, in child order, or null when the subtree has none. The pay
     * page is reached only through its container id, so the WebView has to be found this way.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void thePayPageLoadsItsUrlAndTheArrowCloses() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), com.dravanor.tm.PayActivity.class)
                .putExtra("EXTRA_KEY_PAY_URL", "http://127.0.0.1/pay/T1");
        com.dravanor.tm.PayActivity page = Robolectric.buildActivity(com.dravanor.tm.PayActivity.class, start).setup().get();
        // The WebView shadow records the last URL passed to loadUrl, so this checks that the extra
        // reached loadUrl unchanged.
        assertEquals("http://127.0.0.1/pay/T1", shadowOf(findWebView(page.findViewById(com.dravanor.tm.R.id.fl))).getLastLoadedUrl());
        page.findViewById(com.dravanor.tm.R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theWebViewReturnsThePagesOrderIdOnLeaving() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CamWebViewActivity.class)
                .putExtra(CamWebViewActivity.KEY_TITLE, "Pay").putExtra(CamWebViewActivity.KEY_URL, "http://127.0.0.1/pay/T2")
                .putExtra(CamWebViewActivity.KEY_POST_DATA, "a=1");
        CamWebViewActivity web = Robolectric.buildActivity(CamWebViewActivity.class, start).setup().get();
        ((CamWebViewActivity.AndroidJsInterface) shadowOf(web.webView).getJavascriptInterface("android")).onCreateOrder("T2");
        // onCreateOrder is called on the interface registered under the name "android", in place
        // of page script. The back press must then finish with RESULT_OK and the same order id
        // under the orderId extra.
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertEquals("T2", shadowOf(web).getResultIntent().getStringExtra("orderId"));
    }
}
