/*
 * Unchecked exception with defaults of code -200 and a fixed message. RxExceptionHandler copies
 * both into an RxException, and the setters can change them before the exception is thrown.
 */
package library.net.retrofit.exception;

/**
 * json format exception
 */
public class RxFormatException extends RuntimeException{


    private int code = -200;
    private String message ="服务端返回数据格式异常";


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
