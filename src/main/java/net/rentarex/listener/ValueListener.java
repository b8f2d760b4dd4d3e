/*
 * Callback that receives a single key and value pair.
 */
package net.rentarex.listener;

public interface ValueListener {

    void onValue(String key, Object value);

}
