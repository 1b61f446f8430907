/*
 * Unchecked exception for server-reported errors, wrapping a cause with an int code and an
 * optional message. getMessage returns only the field, so the two-argument constructor yields
 * null. RxExceptionHandler copies the code and message into an RxException.
 */
package library.net.retrofit.exception;

public class RxServerException extends RuntimeException{

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private int code;
    private String message;

    public RxServerException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
    public RxServerException(Throwable throwable, int code, String message) {
        super(throwable);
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
