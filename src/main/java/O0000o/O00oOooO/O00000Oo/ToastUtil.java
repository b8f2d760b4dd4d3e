package O0000o.O00oOooO.O00000Oo;

import android.widget.Toast;

import com.zalsaro.indin.basic.App;

/**
 * Short toasts with optional String.format arguments, shown with the application context.
 */
public class ToastUtil {

    public static void show(String msg, Object... args) {
        String text = args == null || args.length == 0 ? msg : String.format(msg, args);
        Toast.makeText(App.Companion.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
