// Stands for FastBle's com.clj.fastble.exception.BleException: codes 100 timeout, 101 GATT error, 102 other.
package com.clj.fastble.exception;

import java.io.Serializable;

public abstract class BleException implements Serializable {

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
