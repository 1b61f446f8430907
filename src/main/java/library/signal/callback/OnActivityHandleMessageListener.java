/*
 * Single-method listener that receives a BaseBleEvent through onEventMessageReceive.
 */
package library.signal.callback;

import library.signal.bean.BaseBleEvent;

public interface OnActivityHandleMessageListener {
    void onEventMessageReceive(BaseBleEvent baseBleEvent);
}
