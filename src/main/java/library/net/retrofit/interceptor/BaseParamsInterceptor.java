/*
 * Base for OkHttp interceptors that rewrite each outgoing request from a shared key/value map
 * before sending it on. Subclasses fill contentMap and choose a Type in control. intercept hands
 * the request to their interceptRequest and proceeds down the chain with whatever that returns.
 * getValueEncoded is the helper they use to make values ASCII-safe.
 */
package library.net.retrofit.interceptor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/******************************************************************************
 * 网络请求基类Interceptor
 *****************************************************************************/

public abstract class BaseParamsInterceptor implements Interceptor {
    public enum Type {
        ADD, UPDATE, REMOVE
    }

    /**
     * Shared by subclasses as the params or headers to apply. It is a HashMap, so entries are
     * visited in no fixed order.
     */
    public Map<String, Object> contentMap = new HashMap<>();
    public Type control;

    public Type getControlType() {
        return control;
    }

    public void setControlType(Type control) {
        this.control = control;
    }

    /**
     * 去掉换行符，若含有控制字符或非ASCII字符，则整体进行URL编码
     */
    public String getValueEncoded(String str) throws UnsupportedEncodingException {
        if (null == str) {
            // A null string becomes the four-letter text "null", not an empty string.
            return "null";
        }
        String tempValue = str.replace("\n", "");
        int len = tempValue.length();
        boolean needToEncode = false;
        for (int i = 0; i < len; i++) {
            char c = tempValue.charAt(i);
            if (c <= 31 || c >= 127) { // 存在控制字符或非ASCII字符，需要进行编码
                needToEncode = true;
                break;
            }
        }

        if (needToEncode) {
            // The whole string is encoded, not just the offending characters: "a é" becomes
            // "a+%C3%A9", with spaces turned into plus signs.
            tempValue = URLEncoder.encode(tempValue, "UTF-8");
        }
        
        return tempValue;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(interceptRequest(chain.request()));
    }

    /**
     * 对请求进行修改
     */
    abstract Request interceptRequest(Request request) throws UnsupportedEncodingException;
}
