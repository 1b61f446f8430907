/*
 * Unchecked exception into which RxExceptionHandler normalizes errors: an int code plus a settable
 * message. getMessage returns only the field, so constructors without a message give null until
 * setMessage is called, whatever the cause.
 */
package library.net.retrofit.exception;

public class RxException extends RuntimeException{
    private int code;
    private String message;

    public RxException(int code) {
        this.code = code;
    }
    public RxException(int code, String message) {
        this.code = code;
        this.message = message;
    }
    public RxException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public RxException(Throwable throwable, int code, String message) {
        super(throwable);
        this.code = code;
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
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
