// Stand-in for XUpdate (com.xuexiang.xupdate): why an update check or download failed.
package com.xuexiang.xupdate.entity;

/**
 * A plain object here; the library's UpdateError extends Throwable.
 */
public class UpdateError {

    public static final int CHECK_NET_REQUEST = 2000;
    public static final int CHECK_NO_WIFI = 2001;
    public static final int CHECK_NO_NEW_VERSION = 2004;
    public static final int CHECK_PARSE = 2006;
    public static final int DOWNLOAD_FAILED = 4000;

    private final int code;
    private final String message;

    public UpdateError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "Update error " + code + ": " + message;
    }
}
