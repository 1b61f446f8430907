/*
 * Holds the JSON envelope the server returns. Gson fills the four fields from the isSuccess,
 * errorDesc, errorCode and data keys, and the getters turn the loosely typed message and error
 * code into strings with fallback text.
 */
package library.net.retrofit.response;

import com.google.gson.annotations.SerializedName;

/**
 * 协议返回规范
 * Json的body param格式
 *
 */
public class RxBaseResponse<T> {
    /**
     * The isSuccess key is read into an int, and isSuccess() treats only the value 1 as success,
     * so 0 or any other number counts as failure.
     */
    @SerializedName("isSuccess")
    private int code;
    /**
     * Message and error code are typed Object so any JSON value type fits. When either is absent,
     * its getter returns fixed fallback text instead of null.
     */
    @SerializedName("errorDesc")
    private Object message;
    @SerializedName("errorCode")
    private Object errorCode;
    @SerializedName("data")
    private T data;

    public RxBaseResponse() {
    }

    /**
     * 服务端返回状态Code
     */
    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 服务端返回状态Msg
     */
    public String getMessage() {
        if (message != null) {
            return message.toString();
        } else {
            return "未知错误Msg";
        }
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    /**
     * 服务端返回数据
     */
    public T getData() {
        return this.data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErrorCode() {
        if (errorCode != null) {
            return errorCode.toString();
        } else {
            return "未知错误Code";
        }
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return this.code == 1;
    }

    @Override
    public String toString() {
        return "RxBaseResponse{" +
                "Code=" + code +
                ", Msg=" + message +
                ", errorCode=" + errorCode +
                ", Data=" + data +
                '}';
    }
}
