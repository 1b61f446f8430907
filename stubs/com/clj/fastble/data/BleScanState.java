// Stands for FastBle's com.clj.fastble.data.BleScanState: whether a scan is running.
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
