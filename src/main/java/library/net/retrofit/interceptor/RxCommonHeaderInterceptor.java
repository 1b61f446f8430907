/*
 * Applies the headers held in contentMap to every request, either appending them or replacing
 * same-named ones depending on control. It then sets If-Modified-Since to the string
 * SharedUtils.getString returns for the request's URL. Values pass through getValueEncoded, so
 * non-ASCII text is URL-encoded before it reaches a header.
 */
package library.net.retrofit.interceptor;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import library.common.util.SharedUtils;

import okhttp3.Request;

/**
 * 公共头部Interceptor增强类 主要写入用户定义的公共头部
 */
public class RxCommonHeaderInterceptor extends BaseParamsInterceptor {
    public RxCommonHeaderInterceptor() {
        // By default a header replaces any existing value of the same name rather than adding a
        // duplicate.
        control = Type.UPDATE;
    }

    public RxCommonHeaderInterceptor(Type type) {
        control = type;
    }

    /**
     * Set Header
     */
    public void addHeader(String key, Object value) {
        if (contentMap.containsKey(key)) {
            contentMap.remove(key);
        }
        contentMap.put(key, value);
    }

    /**
     * Remove Header
     */
    public void removeHeader(String key) {
        if (contentMap.containsKey(key)) {
            contentMap.remove(key);
        }
    }

    /**
     * Set Headers
     */
    public void addHeaders(Map<String, Object> headerParamsMap) {
        for (Map.Entry<String, Object> entry : headerParamsMap.entrySet()) {
            addHeader(entry.getKey(), entry.getValue());
        }
    }

    public void clearHeaders() {
        contentMap.clear();
    }

    @Override
    Request interceptRequest(Request request) throws UnsupportedEncodingException {
        Request.Builder builder = request.newBuilder();
        builder.method(request.method(), request.body());
        if (contentMap.size() > 0) {
            for (Map.Entry<String, Object> entry : contentMap.entrySet()) {
                // REMOVE has no case here, so with that control no map entry is applied.
                switch (control) {
                    case ADD:
                        // Values are sent in their string form. A null value is
                        // sent as an empty header.
                        builder.addHeader(entry.getKey(), entry.getValue() == null ? "" : getValueEncoded(String.valueOf(entry.getValue())));
                        break;
                    case UPDATE:
                        // header() first drops every existing value for the name. ADD's addHeader
                        // keeps them, so under ADD the header may repeat.
                        builder.header(entry.getKey(), entry.getValue() == null ? "" : getValueEncoded(String.valueOf(entry.getValue())));
                        break;
                }

            }
        }

        // Runs for every request, even when the map is empty. It overwrites any If-Modified-Since,
        // using the URL's full string as the lookup key.
        builder.header("If-Modified-Since", SharedUtils.getString(request.url().toString(), "-1"));
        return builder.build();
    }
}
