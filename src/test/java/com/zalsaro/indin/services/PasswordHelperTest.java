/*
 * Tests the password helper attached to a payment web page. Building it injects a JavaScript hook
 * assembled from the given function start, field lookup and function end pieces. The page's
 * events, sent here as broadcasts carrying an event name, toggle the password's visibility and
 * submit it. Typing in the native password field is expected to keep the stored password empty and
 * to clear the page's field.
 */
package com.zalsaro.indin.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.webkit.WebView;

import app.webview.passwordhelper.PasswordHelper;
import easypay.appinvoke.actions.EasypayBrowserFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Paytm page's password helper: hooks the page's password fields, answers the page's events. */
@RunWith(RobolectricTestRunner.class)
public class PasswordHelperTest {

    @Test
    public void hooksThePageAndTogglesAndSubmitsOnThePageEvents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        // The map supplies the pieces the hook is built from, and the last argument is the field
        // name used when submitting.
        PasswordHelper helper = new PasswordHelper(activity, webView, new EasypayBrowserFragment(),
                Map.of("functionStart", "(function(){", "fields", "var fields=document.forms[0];", "functionEnd", "})()", "id", "7"),
                "pay");
        // The hook is loaded as a javascript: URL, so the last loaded URL is the script itself.
        String hook = shadowOf(webView).getLastLoadedUrl();
        assertTrue(hook, hook.startsWith("javascript:(function(){var fields=document.forms[0];"));
        assertTrue(hook, hook.contains("Android.sendEvent('activatePasswordHelper'") && hook.endsWith("})()"));

        // Broadcasts reach the helper through the main looper, hence the idle after each one.
        activity.sendBroadcast(event("togglePassword"));
        shadowOf(Looper.getMainLooper()).idle();
        // After one toggle the label reads Hide and the field shows its text in plain form.
        assertEquals("Hide", helper.toggleLabel);
        assertTrue(helper.passwordField.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        activity.sendBroadcast(event("submitPassword"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("getElementsByName('pay')"));

        // Typing is expected to leave the stored password empty and to load a script setting the
        // page field's value to empty.
        helper.passwordField.setText("x");
        assertEquals("", helper.password);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("fields[0].value=''"));
        // reset is called twice to show that a second call does not fail.
        helper.reset();
        helper.reset();
    }

    /**
     * Builds the broadcast the helper listens for, limited to the app's package and carrying the
     * event name as an extra.
     */
    private static Intent event(String name) {
        return new Intent("com.paytm.com.paytm.pgsdk.easypay.appinvoke.CUSTOM_EVENT")
                .setPackage("com.zalsaro.indin").putExtra("eventName", name);
    }
}
