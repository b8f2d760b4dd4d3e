/*
 * A single eagerly built instance stamps its creation time in milliseconds and logs it at error
 * level from the constructor; getInstance returns that instance.
 */
package app.live.core;

import android.util.Log;

public class MsgManager {

    public static final String TAG = "MsgManager";
    public Long initTime = System.currentTimeMillis();

    public static final MsgManager INSTANCE = new MsgManager();

    public MsgManager() {
        Log.e(TAG, "MsgManager() initTime: " + initTime);
    }

    public static MsgManager getInstance() {
        return INSTANCE;
    }

}
