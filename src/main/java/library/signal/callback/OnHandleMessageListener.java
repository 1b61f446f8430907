/*
 * Same BaseBleEvent receive signature as OnActivityHandleMessageListener, declared as a separate
 * type.
 */
package library.signal.callback;

import library.signal.bean.BaseBleEvent;

public interface OnHandleMessageListener {
    void onEventMessageReceive(BaseBleEvent baseBleEvent);
}
