// Stand-in for the Paytm EasyPay browser fragment (easypay.appinvoke.actions), not served by the registry.
package easypay.appinvoke.actions;

import android.util.Log;

import androidx.fragment.app.Fragment;

public class EasypayBrowserFragment extends Fragment {
    private static final String TAG = "EasypayBrowserFragment";

    public void logEvent(String event, String id) {
        Log.i(TAG, event + ":" + id);
    }
}
