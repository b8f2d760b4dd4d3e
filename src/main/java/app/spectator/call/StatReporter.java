/*
 * Declares a statistics contract: store string values under keys, report integer events with key,
 * subkey, numeric value and extra text, remove or clear entries by event id, and a final destroy.
 */
package app.spectator.call;

public interface StatReporter {

    void setValue(final String key, final String value);

    void reportEventWithExtra(final int event, String key, String subkey, String label, long value, String extra);

    void reportEvent(final int event, final String key, String subkey, long value, String extra);

    void setStringValue(final String key, final String value);

    void removeValue(String eventId);

    void clearValue(String eventId);

    void removeKey(String eventId);

    void clearKey(String eventId);

    void removeItem(String eventId);

    void clearItem(String eventId);

    void destroy();
}
