/*
 * Opens a Dokypay payment from a server-provided DokyBean. payType 2 opens the subscription URL in
 * CamWebViewActivity. Otherwise pay first tries to launch a native activity named by the bean,
 * with an int extra and a Bundle built from the native params. If any step of that throws, it
 * falls back to the web flow, which formats releaseUrl and opens it with a joined key=value
 * string. Every path starts an activity for result under requestCode.
 */
package com.zalsaro.indin.module.pay.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.DokyBean;
import com.zalsaro.indin.module.webview.CamWebViewActivity;

import java.util.List;

public class Dokypay {

    public static void pay(Activity activity, int requestCode, DokyBean.DataBean bean){
        // Subscription orders go only to the web view; if the subscribe part is null, nothing is
        // launched.
        if(bean.getPayType()== 2){
            DokyBean.DataBean.SubscribeBean subscribeBean = bean.getSubscribe();
            if(subscribeBean != null){
                CamWebViewActivity.startForResult(activity, activity.getString(R.string.pay_title), subscribeBean.getUrl(), null, requestCode);
            }
        }else{
            try {

                DokyBean.DataBean.NativeBean nativeBean = bean.getNativeX();

                List<DokyBean.DataBean.NativeBean.ParamsBean> list = nativeBean.getParams();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();//该类用作携带数据

                // Positions are fixed: entries 0 to 3 go into the Bundle, 4 becomes an int extra
                // and 5 names the Bundle extra, so at least six params are needed. With fewer,
                // list.get throws and the web fallback runs.
                for (int i = 0; i <= 3; i++) {
                    DokyBean.DataBean.NativeBean.ParamsBean paramsBean = list.get(i);
                    // Only the first value is parsed as a number; a non-numeric value throws
                    // NumberFormatException, which also leads to the web fallback.
                    if(i == 0)
                        bundle.putDouble(paramsBean.getKey(), Double.valueOf(paramsBean.getValue()));
                    else{
                        bundle.putString(paramsBean.getKey(), paramsBean.getValue());
                    }
                }

                intent.setComponent(new ComponentName(nativeBean.getPackageName(), nativeBean.getClassName()));
                intent.putExtra(list.get(4).getKey(), Integer.valueOf(list.get(4).getValue()));
                intent.putExtra(list.get(5).getKey(), bundle);
                // ActivityNotFoundException is a RuntimeException, so a missing target app is
                // caught below and switches to the web flow.
                activity.startActivityForResult(intent, requestCode);
            }catch (Exception e){

                // Exceptions thrown inside this fallback, such as a null web part or fewer than
                // three params, are not caught here and reach the caller.
                DokyBean.DataBean.WebBean webBean = bean.getWeb();
                List<DokyBean.DataBean.WebBean.ParamsBeanX> list = webBean.getParams();
                StringBuilder params = new StringBuilder();
                // Joins the first three web params with "&" between them, so keys a, b, c with
                // values 1, 2, 3 give "a=1&b=2&c=3".
                for (int i = 0; i <= 2; i++) {
                    DokyBean.DataBean.WebBean.ParamsBeanX paramsBean = list.get(i);
                    params.append(paramsBean.getKey()).append("=").append(paramsBean.getValue());
                    if(i<2){
                        params.append("&");
                    }
                }
                // releaseUrl is used as a format pattern and filled with the values of the first
                // and third web params.
                String url = String.format(webBean.getReleaseUrl(), list.get(0).getValue(), list.get(2).getValue());
                CamWebViewActivity.startForResult(activity, activity.getString(R.string.pay_title), url, params.toString(), requestCode);
            }
        }
    }
}
