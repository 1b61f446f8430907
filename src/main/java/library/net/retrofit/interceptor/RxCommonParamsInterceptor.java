/*
 * Adds shared query or body parameters from contentMap to outgoing requests. For a GET, the URL is
 * rewritten according to control: each key is added, set or removed. A POST with a form or
 * multipart body is rebuilt with the params appended or prepended, whatever control is. Other
 * methods, other body types and an empty map leave the request as it was.
 */
package library.net.retrofit.interceptor;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 公共参数Interceptor增强类 主要追加用户定义的公共参数到请求参数后面
 */
public class RxCommonParamsInterceptor extends BaseParamsInterceptor {
    /**
     * Control starts at ADD.
     */
    public RxCommonParamsInterceptor() {
        control = Type.ADD;
    }

    /**
     * Re-inserting a key replaces its old value, so the value from the latest addParams call wins.
     */
    private void putParam(String key, Object value) {
        if (contentMap.containsKey(key)) {
            contentMap.remove(key);
        }
        contentMap.put(key, value);
    }

    public void addParams(Map<String, Object> pathParamsMap) {
        for (Map.Entry<String, Object> entry : pathParamsMap.entrySet()) {
            putParam(entry.getKey(), entry.getValue());
        }
    }

    public void removeParam(String key) {
        if (contentMap.containsKey(key)) {
            contentMap.remove(key);
        }
    }

    public void clearParams() {
        contentMap.clear();
    }

    @Override
    Request interceptRequest(Request request) throws UnsupportedEncodingException {
        // With an empty map the same request instance passes through untouched.
        if (contentMap == null || contentMap.size() <= 0) {
            return request;
        }
        // process GET url
        if ("GET".equals(request.method())) {
            HttpUrl.Builder builder = request.url().newBuilder();
            for (Map.Entry<String, Object> entry : contentMap.entrySet()) {
                switch (control) {
                    case ADD:
                        // addQueryParameter encodes its input itself, so the raw value is passed:
                        // "é" becomes "%C3%A9".
                        builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString()).build();
                        break;
                    case UPDATE:
                        // setQueryParameter removes every existing value for the key before adding
                        // one, so {page=1} turns "?page=3&page=4" into "?page=1".
                        builder.setQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString()).build();
                        break;
                    case REMOVE:
                        builder.removeAllQueryParameters(entry.getKey()).build();
                }
            }
            // The URL built inside each case above is not kept. This build() reads the builder
            // after all entries have been applied.
            return request.newBuilder().url(builder.build()).build();
        }
        // process POST body
        else if ("POST".equals(request.method())) {
            RequestBody body = request.body();
            // For bodies, control is ignored: common params are always appended. A null value is
            // sent as an empty string.
            if (body != null && body instanceof FormBody) {
                // A fresh builder is needed because FormBody cannot be changed. Copying with
                // addEncoded keeps the original fields byte-for-byte without encoding them twice.
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    formBodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }

                for (Map.Entry<String, Object> entry : contentMap.entrySet()) {
                    // addEncoded expects already-encoded text, so values go through
                    // getValueEncoded while keys are added as they are. A plain ASCII value such
                    // as "a&b" is inserted unescaped.
                    formBodyBuilder.addEncoded(entry.getKey(), entry.getValue() == null ? "" : getValueEncoded(entry.getValue().toString()));
                }
                return request.newBuilder().post(formBodyBuilder.build()).build();
            } else if (body != null && body instanceof MultipartBody) {
                // setType(FORM) makes the rebuilt body multipart/form-data, whatever subtype the
                // original had.
                MultipartBody.Builder formBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                // 先写入公共参数，再追加原MultipartBody的各个Part
                for (Map.Entry<String, Object> entry : contentMap.entrySet()) {
                    formBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
                }

                MultipartBody multipartBody = (MultipartBody) body;
                List<MultipartBody.Part> parts = multipartBody.parts();
                for (MultipartBody.Part part : parts) {
                    // Parts are reused as they are, so file parts keep their own headers and
                    // bodies.
                    formBodyBuilder.addPart(part);
                }

                return request.newBuilder().post(formBodyBuilder.build()).build();
            }
        }
        // Reached for methods other than GET and POST, and for POST bodies that are null or of any
        // other body type.
        return request;
    }
}
