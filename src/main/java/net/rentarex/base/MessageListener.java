/*
 * Receives a Message; HttpModel.sendMsgForListener forwards to it when the listener is non-null.
 */
package net.rentarex.base;

import android.os.Message;

public interface MessageListener {

    void onMessage(Message msg);

}
