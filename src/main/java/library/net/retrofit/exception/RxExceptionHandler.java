/*
 * handleException turns any Throwable into an RxException by testing its type in a fixed order,
 * where the first match wins. Each match sets a code, taken from ERROR, from the HTTP status or
 * from the source exception, and a user-facing message. The original Throwable is kept as the
 * cause. A token failure also starts the login screen.
 */
package library.net.retrofit.exception;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import library.common.share.SharedManager;
import library.common.util.DeviceApplication;
import library.common.util.LogUtils;
import library.router.Router;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.HttpException;

/**
 * network Error handler
 */
public class RxExceptionHandler {

    /**
     * unified handle UnExpected error
     *
     * @param e (unknown error or Business error)
     * @return RxException
     */
    public static RxException handleException(Throwable e) {

        LogUtils.e("RxExceptionHandler 统一错误处理 刚刚进入时 ", e.getMessage());
        LogUtils.e("RxExceptionHandler 统一错误处理 分析部分时  ", e.getCause() != null ? e.getCause().getMessage() : "");
        // Already-normalized errors are returned as they are, so handling an error twice does not
        // wrap it again.
        if (e instanceof RxException) {
            return (RxException) e;
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The HTTP status becomes the code; for example, 404 gives code 404 with the not-found
            // message.
            RxException ex = new RxException(e, httpException.code());
            LogUtils.e(" 统一的错误处理 ex.getCode() ： " + ex.getCode());
            switch (ex.getCode()) {
                case 301:
                    ex.setMessage("输入取消");
                    break;
                case 302:
                    ex.setMessage("网络错误");
                    break;
                case 401:
                    ex.setMessage("未授权的请求");
                    break;

                case 403:
                    ex.setMessage("禁止访问");
                    break;
                case 404:
                    ex.setMessage("服务器地址未找到");
                    break;
                case 500:
                    ex.setMessage("服务器出错");
                    break;
                case 502:
                    ex.setMessage("无效的请求");
                    break;
                case 503:
                    ex.setMessage("服务器不可用");
                    break;
                case 504:
                    ex.setMessage("网关响应超时");
                    break;
                case 408:
                    ex.setMessage("请求超时");
                    break;
                case 104:
                    ex.setMessage("未发送验证码或验证码已过期");
                    break;
                default:
                    // ex was built without a message, so for unlisted statuses this first branch
                    // applies and copies the HttpException's own message.
                    if (TextUtils.isEmpty(ex.getMessage())) {
                        ex.setMessage(e.getMessage());
                    } else if (TextUtils.isEmpty(ex.getMessage()) && e.getLocalizedMessage() != null) {
                        ex.setMessage(e.getLocalizedMessage());
                    } else if (TextUtils.isEmpty(ex.getMessage())) {
                        ex.setMessage("未知错误");
                    }
                    break;
            }
            return ex;
        } else if (e instanceof RxServerException) {
            // Server and format exceptions keep their own code and message, with the original as
            // cause.
            RxServerException rxServerException = (RxServerException) e;
            RxException ex = new RxException(e, rxServerException.getCode());
            ex.setMessage(rxServerException.getMessage());
            return ex;
        } else if (e instanceof RxFormatException) {
            RxFormatException rxFormatException = (RxFormatException) e;
            RxException ex = new RxException(e, rxFormatException.getCode());
            ex.setMessage(rxFormatException.getMessage());
            return ex;
        } else if ((e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException)) {
            // Parse failures from Gson, fastjson or java.text all share PARSE_ERROR, 1001.
            RxException ex = new RxException(e, ERROR.PARSE_ERROR);
            ex.setMessage("解析错误");            //均视为解析错误
            return ex;
        } else if (e instanceof ConnectException) {
            RxException ex = new RxException(e, ERROR.NET_WORD_ERROR);
            ex.setMessage("连接失败");  //均视为网络错误
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            RxException ex = new RxException(e, ERROR.SSL_ERROR);
            ex.setMessage("证书验证失败");  //均视为证书错误
            return ex;
        } else if (e instanceof CertPathValidatorException) {
            LogUtils.e("RxExceptionHandler", e.getMessage());
            RxException ex = new RxException(e, ERROR.SSL_NOT_FOUND);
            ex.setMessage("证书路径没找到");
            return ex;
        } else if (e instanceof SSLPeerUnverifiedException) {
            LogUtils.e("RxExceptionHandler", e.getMessage());
            RxException ex = new RxException(e, ERROR.SSL_NOT_FOUND);
            ex.setMessage("无有效的SSL证书");
            return ex;
        } else if (e instanceof ConnectTimeoutException) {
            // Apache connect timeouts and socket timeouts below both map to TIMEOUT_ERROR, 1006.
            RxException ex = new RxException(e, ERROR.TIMEOUT_ERROR);
            ex.setMessage("连接超时");  //均视为网络错误
            return ex;
        } else if (e instanceof RxTokenException) {
            // Code 100 is used with a fixed message, ignoring the token exception's own fields.
            RxException ex = new RxException(e, ERROR.TokenError);
            LogUtils.i("校验Token失败");
            ex.setMessage("用户已在其他地方登陆或登陆信息过时");
            Application application = DeviceApplication.get().getApplication();
            Bundle bundle = new Bundle();
            bundle.putInt("TokenError", ERROR.TokenError);
            // The login activity is started only when the stored key_is_first_start_app flag is
            // false; the default is true, so an unset flag means no redirect. The bundle carries
            // TokenError set to 100.
            if (!SharedManager.getInstance().getValue("key_is_first_start_app", true))
                Router.getInstance().startActivity(application, "/module_login/LoginActivity", bundle);
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            RxException ex = new RxException(e, ERROR.TIMEOUT_ERROR);
            ex.setMessage("连接超时");
            return ex;
        } else if (e instanceof ClassCastException) {
            RxException ex = new RxException(e, ERROR.FORMAT_ERROR);
            ex.setMessage("类型转换出错");
            return ex;
        } else if (e instanceof NullPointerException) {
            // NullPointerException maps to the negative code -100.
            RxException ex = new RxException(e, ERROR.NULL);
            ex.setMessage("数据有空");
            return ex;
        } else if (e instanceof UnknownHostException) {
            LogUtils.e("RxExceptionHandler", e.getMessage());
            // An unresolved host gets the same code, 404, as an HTTP 404, so callers cannot tell
            // the two apart by code.
            RxException ex = new RxException(e, 404);
            ex.setMessage("服务器地址未找到,请检查网络或Url");  //均视为网络错误
            return ex;
        } else if (e instanceof RxDeviceException) {
            LogUtils.e("蓝牙通信异常 原因 : " + e.getMessage());
            // Device errors and TimeoutException both use 302, the same code as an HTTP 302.
            RxException ex = new RxException(e, 302);
            ex.setMessage("蓝牙访问异常 原因 : " + e.getMessage());
            return ex;
        } else if (e instanceof TimeoutException) {
            LogUtils.e("蓝牙通信异常 原因 : " + e.getMessage());
            RxException ex = new RxException(e, 302);
            ex.setMessage("蓝牙访问异常 原因: 超时 ");
            return ex;
        } else {
            LogUtils.e("RxExceptionHandler 统一错误处理 最后精细分析时  ", e.getMessage());
            // Anything else gets UNKNOWN, 1000, with the original message, which may be null.
            RxException ex = new RxException(e, ERROR.UNKNOWN);
            ex.setMessage(e.getMessage());
            return ex;
        }
    }

    /**
     * error code
     */
    public static class ERROR {
        /**
         * token失效
         */
        public static final int TokenError = 100;
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;

        public static final int NULL = -100;

        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NET_WORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;
        /**
         * 连接超时
         */
        public static final int TIMEOUT_ERROR = 1006;
        /**
         * 找不到证书
         */
        public static final int SSL_NOT_FOUND = 1007;
        /**
         * 对象类型转换异常
         */
        public static final int FORMAT_ERROR = 1008;

        /**
         * 文件存储路径错误
         */
        public static final int INVALID_SAVING_PATH = 1009;

        /**
         * 无效的文件存储名
         */
        public static final int INVALID_SAVING_FILE = 1010;


    }
}
