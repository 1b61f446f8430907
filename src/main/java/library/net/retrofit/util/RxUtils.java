/*
 * Builds OkHttp request bodies and multipart parts from strings, files and Uris. Overloads that
 * take an RxContextType.ContentType map it to a media-type string and delegate to the overloads
 * taking a raw type string, which reject an empty type. Bodies are wrapped in
 * RxProgressRequestBody when a callback should see upload progress. The multipart helpers check
 * that each file exists before building its part.
 */
package library.net.retrofit.util;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.common.util.FileUtils;
import library.net.retrofit.RxContextType;
import library.net.retrofit.callback.IRxCallback;
import library.net.retrofit.request.RxProgressRequestBody;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件操作工具类,创建RequestBody.
 *
 */
public class RxUtils {
    /**
     * checkNotNull
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /**
     * 判定当前线程是否为主线程
     */
    public static boolean checkMain() {
        // Compares the calling thread with the main looper's thread, so the result is true only on
        // the UI thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    //region create File RequestBody
    public static RequestBody createRequestBody(String content, String contentType) {
        checkNotNull(content, "content not null!");
        // TextUtils.isEmpty treats null and "" alike, so both throw NullPointerException rather
        // than producing a body with no media type.
        if (!TextUtils.isEmpty(contentType)) {
            return RequestBody.create(MediaType.parse(contentType), content);
        } else {
            throw new NullPointerException("contentType not be null");
        }
    }

    public static RequestBody createRequestBody(String content, RxContextType.ContentType contentType) {
        checkNotNull(content, "content not null!");
        // A null enum falls back to plain UTF-8 text here, unlike the File overload below, which
        // throws on a null type.
        if (contentType == null)
            return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), content);
        else
            return createRequestBody(content, RxContextType.typeToString(contentType));
    }

    @NonNull
    public static RequestBody createRequestBody(File file, String contentType) {
        checkNotNull(file, "file not be null!");

        if (!TextUtils.isEmpty(contentType)) {
            return RequestBody.create(MediaType.parse(contentType), file);
        } else {
            throw new NullPointerException("contentType not be null");
        }
    }

    @NonNull
    public static RequestBody createRequestBody(File file, RxContextType.ContentType contentType) {
        checkNotNull(file, "file not be null!");
        checkNotNull(contentType, "contentType not be null!");

        return createRequestBody(file, RxContextType.typeToString(contentType));
    }
    //endregion

    //region create RxRequestBody
    @NonNull
    public static RxProgressRequestBody createRxRequestBody(@NonNull String content, @NonNull RxContextType.ContentType contentType, IRxCallback callback) {
        // Although contentType is marked NonNull, a null reaching this String path still yields a
        // plain-text body rather than an exception.
        RequestBody requestBody = createRequestBody(content, contentType);
        return new RxProgressRequestBody(requestBody, callback);
    }

    @NonNull
    public static RxProgressRequestBody createRxRequestBody(@NonNull File file, @NonNull RxContextType.ContentType contentType, IRxCallback callback) {
        RequestBody requestBody = createRequestBody(file, contentType);
        return new RxProgressRequestBody(requestBody, callback);
    }
    //endregion

    //region create MultipartBody Part
    @NonNull
    public static MultipartBody.Part createPart(String name, File file, RxContextType.ContentType contentType) {
        // A null type defaults to FORM, so the part is sent with the form content type.
        if (contentType == null) {
            contentType = RxContextType.ContentType.FORM;
        }
        RequestBody requestBody = createRequestBody(file, contentType);
        return MultipartBody.Part.createFormData(name, file.getName(), requestBody);
    }

    @NonNull
    public static MultipartBody.Part createPart(String name, Uri uri) {
        // Resolves the Uri to a File through FileUtils, and that file's own name becomes the
        // part's file name.
        File file = FileUtils.getUirFile(uri);
        RequestBody requestBody = createRequestBody(file, RxContextType.ContentType.FORM);
        return MultipartBody.Part.createFormData(name, file.getName(), requestBody);
    }

    @NonNull
    public static MultipartBody createMultipartBody(String name, Map<String, File> files, @NonNull RxContextType.ContentType contentType, IRxCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (files == null || files.size() <= 0)
            return builder.build();

        File value;
        // Every file becomes a part under the same form field name, and the map keys are not used
        // here. Each part gets its own progress wrapper, all sharing the one callback.
        for (Map.Entry<String, File> entry : files.entrySet()) {
            value = entry.getValue();
            // A null or missing file throws Resources.NotFoundException, so a single bad entry
            // aborts the whole body.
            if (value == null)
                throw new Resources.NotFoundException("file is null");
            else if (!value.exists())
                throw new Resources.NotFoundException(value.getPath() + "file 路径无法找到");
            else {
                RxProgressRequestBody rxRequestBody = createRxRequestBody(value, contentType, callback);
                builder.addFormDataPart(name, value.getName(), rxRequestBody);
            }
        }
        return builder.build();
    }

    @NonNull
    public static Map<String, MultipartBody.Part> createParts(String name, Map<String, File> files, @NonNull RxContextType.ContentType contentType, IRxCallback callback) {
        // Returns the parts keyed by the input map's keys, each still using the shared field name.
        // Null or empty input gives an empty map.
        Map<String, MultipartBody.Part> map = new HashMap<>();
        if (files == null || files.size() <= 0)
            return map;
        File value;
        for (Map.Entry<String, File> entry : files.entrySet()) {
            value = entry.getValue();
            if (value == null)
                throw new Resources.NotFoundException("file is null");
            else if (!value.exists())
                throw new Resources.NotFoundException(value.getPath() + "file 路径无法找到");
            else {
                RxProgressRequestBody requestBody = createRxRequestBody(value, contentType, callback);
                MultipartBody.Part part = MultipartBody.Part.createFormData(name, value.getName(), requestBody);
                map.put(entry.getKey(), part);
            }
        }
        return map;
    }

    //转换File to List<MultipartBody.Part>
    @NonNull
    public static List<MultipartBody.Part> createPart(String name, List<File> files, @NonNull RxContextType.ContentType contentType, IRxCallback callback) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files == null || files.size() <= 0)
            return parts;
        // Unlike the map versions, there is no null check here, so a null element fails at
        // file.exists() with a NullPointerException.
        for (File file : files) {
            if (!file.exists())
                throw new Resources.NotFoundException(file.getPath() + "file 路径无法找到");
            else {
                RxProgressRequestBody rxRequestBody = createRxRequestBody(file, contentType, callback);
                MultipartBody.Part part = MultipartBody.Part.createFormData(name, file.getName(), rxRequestBody);
                parts.add(part);
            }
        }
        return parts;
    }
    //endregion

    @NonNull
    public static RxProgressRequestBody createProgressRequestBody(RequestBody requestBody, IRxCallback callback) {
        // Wraps a body the caller has already built, for progress reporting.
        return new RxProgressRequestBody(requestBody, callback);
    }
}
