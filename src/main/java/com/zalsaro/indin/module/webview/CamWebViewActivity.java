/*
 * Hosts a WebView page opened by another screen and reports back an order id from that page. The
 * launchers put a title, a URL and optional post data into the intent. When the page opens the
 * URL, `initData` sends post data as a POST body and otherwise loads the URL plainly. Each WebView
 * gets the same setup, so popup windows opened by script get their own WebView stacked in the
 * container. The page reaches the activity through a script bridge named "android": it stores an
 * order id and can ask the activity to finish. Finishing returns RESULT_OK with that order id.
 */
package com.zalsaro.indin.module.webview;

import com.orhanobut.logger.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalsaro.indin.base.BaseActivity;

import io.rong.imkit.R;

import org.jetbrains.annotations.Nullable;

public class CamWebViewActivity extends BaseActivity {

    /**
     * Puts no post data in the intent, so `initData` takes the plain `loadUrl` path, and no result
     * reaches the caller.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CamWebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String KEY_POST_DATA = "post_data";

    public ViewGroup webContainer;
    public WebView webView;
    /**
     * Holds at most one popup WebView created by `onCreateWindow`; `onDestroy` releases whichever
     * one is current.
     */
    public WebView newWebView;
    /**
     * Null until the page calls `onCreateOrder`; it is returned under the "orderId" extra.
     */
    public String orderId;

    public static void startForResult(Activity activity, String title, String url, String postData, int requestCode) {
        Intent intent = new Intent(activity, CamWebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_POST_DATA, postData);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(KEY_TITLE);
        String url = getIntent().getStringExtra(KEY_URL);
        String postData = getIntent().getStringExtra(KEY_POST_DATA);

        TextView tv = findViewById(R.id.tv_title);
        tv.setText(title);

        // With post data present, `postUrl` sends `getBytes()` of the string, which uses the
        // platform default charset, as the request body.
        if (postData == null) {
            webView.loadUrl(url);
        } else {
            Log.d("webview:postData", postData);
            webView.postUrl(url, postData.getBytes());
        }
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void initView() {
        webContainer = findViewById(com.zalsaro.indin.R.id.web_container);
        webView = findViewById(com.zalsaro.indin.R.id.web_view);
        // `initData` calls methods on `webView`, so it depends on this field already being set
        // here.
        initWebView(webView);

        // Routes the toolbar back control through `onBackPressed`, so it steps back through page
        // history before it finishes the activity.
        findViewById(com.camshowlite.ind.R.id.q5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return com.zalsaro.indin.R.layout.activity_cam_webview;
    }

    /**
     * Runs for the main view and for every popup, so a popup can itself open further windows.
     */
    private void initWebView(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                // Only takes the popup off the screen; the view is destroyed later, when another
                // popup replaces it or in `onDestroy`.
                if (newWebView != null)
                    webContainer.removeView(newWebView);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A previous popup is removed and destroyed first, unless it is the window making
                // this request.
                if (newWebView != null && newWebView != view) {
                    webContainer.removeView(newWebView);
                    releaseWebview(newWebView);
                }
                newWebView = new WebView(CamWebViewActivity.this);
                initWebView(newWebView);
                webContainer.addView(newWebView);
                // Hands the new WebView back to the engine through the message's transport;
                // sending the message and returning true confirm the window was created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The default implementation forwards to the String overload below, so both paths
                // share its scheme handling.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) return false;

                try {
                    // Schemes other than http and https go to the system as ACTION_VIEW; returning
                    // true keeps the WebView from trying to load them.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return true;
                }
                // Web links load inside the same view instead of an outside browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.e("WebView:onReceivedError:" + error.toString());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Logger.e("WebView:onReceivedHttpError:" + errorResponse.toString());
            }
        });

        WebSettings settings = webView.getSettings();
        //关闭内置缩放控件
        settings.setBuiltInZoomControls(false);
        //允许脚本window.open新窗口,允许JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置文件访问
        settings.setAllowFileAccess(true);
        //设置支持多窗口
        settings.setSupportMultipleWindows(true);

        settings.setDomStorageEnabled(true);
        //开启JavaScript支持
        settings.setJavaScriptEnabled(true);
        //Android接口暴露给JS
        webView.addJavascriptInterface(new AndroidJsInterface(), "android");
    }

    /**
     * WebView calls the annotated methods on its own thread, not the main thread.
     */
    public class AndroidJsInterface {
        private AndroidJsInterface() {
        }

        @JavascriptInterface
        public void onCreateOrder(String orderId){
            CamWebViewActivity.this.orderId = orderId;
        }

        @JavascriptInterface
        public void payCallback() {
            setResultAndFinish();
        }
    }

    /**
     * Both the script callback and backing out of the first page end here with RESULT_OK; the
     * caller can tell the outcomes apart by `orderId`, which is null if the page never reported
     * one.
     */
    private void setResultAndFinish(){
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Checks only the main view's history; an open popup does not take part.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResultAndFinish();
        }
    }

    /**
     * Accepts null because `newWebView` may never have been created.
     */
    private void releaseWebview(WebView webView) {
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches every WebView from the container before each one is destroyed.
        webContainer.removeAllViews();
        releaseWebview(webView);
        releaseWebview(newWebView);
    }
}
