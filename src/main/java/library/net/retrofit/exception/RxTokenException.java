/*
 * Unchecked exception signalling a token failure. RxExceptionHandler ignores its code and message,
 * always maps it to ERROR.TokenError with a fixed message, and may open the login screen.
 */
package library.net.retrofit.exception;

/**
 * Token异常
 */

public class RxTokenException extends RuntimeException {
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private int code;
    private String message;


    public RxTokenException(int code) {
        this.code = code;
    }

    public RxTokenException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
