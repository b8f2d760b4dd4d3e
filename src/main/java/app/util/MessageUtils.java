/*
 * Overloads that fill a pooled Message, all of them funnelling into the four-argument form.
 */
package app.util;

import androidx.annotation.NonNull;

import android.os.Message;

/**
 * Message工具类
 * 统一的消息处理与创建
 */
public final class MessageUtils {

    public static Message obtain(@NonNull int what) {
        return obtain(what, -1, -1, null);
    }

    public static Message obtain(@NonNull int what, Object object) {
        return obtain(what, -1, -1, object);
    }

    public static Message obtain(@NonNull int what, int arg1) {
        return obtain(what, arg1, -1, null);
    }

    public static Message obtain(@NonNull int what, int arg1, Object object) {

        return obtain(what, arg1, -1, object);
    }

    public static Message obtain(@NonNull int what, int arg1, int arg2) {
        return obtain(what, arg1, arg2, null);
    }

    /**
     * A value of -1 or null means the field is left unset, so the pooled Message keeps its cleared
     * 0 or null. That means -1 itself can never be stored: obtain(5, -1, 7) yields arg1 0 and arg2
     * 7.
     */
    public static Message obtain(@NonNull int what, int arg1, int arg2, Object object) {
        Message message = Message.obtain();
        message.what = what;
        if (arg1 != -1)
            message.arg1 = arg1;
        if (arg2 != -1)
            message.arg2 = arg2;
        if (object != null)
            message.obj = object;

        return message;
    }

}
