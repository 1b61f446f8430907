/*
 * Unchecked exception carrying a string code and its own message field, which RxExceptionHandler
 * turns into code 302 with a prefixed message. getMessage returns only that field, not the
 * superclass message. The constructors without a message therefore report null even when a cause
 * is passed.
 */
package library.net.retrofit.exception;

/**
 * 蓝牙设备通信异常
 */

public class RxDeviceException extends RuntimeException{

    private  String code;

    private String message;

    public RxDeviceException(String code) {
        this.code = code;
    }

    public RxDeviceException(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public RxDeviceException(Throwable throwable, String code) {
        super(throwable);
        this.code = code;
    }

    public RxDeviceException(Throwable throwable, String code, String message) {
        super(throwable);
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "RxDeviceException{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
