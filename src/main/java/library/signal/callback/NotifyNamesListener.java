/*
 * Single-method listener with a no-argument onNotifyNamesReceive notification.
 */
package library.signal.callback;

public interface NotifyNamesListener {
    void onNotifyNamesReceive();

}
