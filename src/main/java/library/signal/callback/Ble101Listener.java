/*
 * Single-method listener with a no-argument happd101Error notification.
 */
package library.signal.callback;

public interface Ble101Listener {
    void happd101Error();
}
