/*
 * Stands for FastBle's com.clj.fastble.callback.BleRssiCallback: the result of a signal-strength
 * read (the project subclasses it and never reads one).
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleRssiCallback {

    public abstract void onRssiFailure(BleException exception);

    public abstract void onRssiSuccess(int rssi);
}
