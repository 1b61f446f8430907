package library.net.retrofit.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import library.net.retrofit.exception.RxExceptionHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 通用网络请求的回调
 *
 * @param <T>
 */
public abstract class RxAbsCallback<T> implements IRxCallback<T>, Callback<ResponseBody> {

    @Override
    public void onStart(Object tag) {

    }

    @Override
    public void onCancel(Object tag, T t) {

    }

    @Override
    public void onSuccess(Object tag, T t) {

    }

    @Override
    public void onSuccess(Object tag, T t, String method) {

    }

    /**
     * @param destFileDir  储存文件的文件夹
     * @param destFileName 文件的名字
     * @param fileSize     文件的大小
     */
    @Override
    public void onSuccess(Object tag, String destFileDir, String destFileName, long fileSize) {

    }

    @Override
    public void onProgress(Object tag, long progress, long total, long interval) {

    }

    @Override
    public void onPause(Object tag, T t) {

    }

    @Override
    public void onError(Object tag, Throwable e) {

    }

    @Override
    public void onCompleted(Object tag) {

    }

    @Override
    public void onCompleted(Object tag, T t) {

    }

    /**
     * 释放资源
     */
    public void onRelease() {

    }

    /**
     * A cancelled call is reported through onCancel only. Non-2xx responses are reported through
     * onError.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (call.isCanceled()) {
            this.onCancel(call.request().tag(), null);
            return;
        }
        if (response.isSuccessful()) {
            // If an override returns false, neither onSuccess nor onError is called.
            if (checkResponseOk(call.request().tag(), response.body())) {
                try {
                    T t = parseBody(response.body());
                    onSuccess(call.request().tag(), t, call.request().method());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions from transform are converted by RxExceptionHandler and reported
                    // through onError.
                    onError(call.request().tag(), RxExceptionHandler.handleException(e));
                }
            }
        } else {
            onError(call.request().tag(), RxExceptionHandler.handleException(new HttpException(response)));
        }
    }

    /**
     * Hook for validating a 2xx body before it is parsed. The default accepts everything.
     */
    protected boolean checkResponseOk(Object tag, ResponseBody responseBody) {
        return true;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        this.onError(call.request().tag(), RxExceptionHandler.handleException(t));
    }

    /**
     * The type argument is taken from the nearest parameterised superclass, for example an anonymous
     * RxGsonCallback<List<Student>>. If there is none, an exception is thrown, which ends in
     * onError.
     */
    private T parseBody(ResponseBody body) throws Exception {
        //获取父类的实际类型参数
        Type superType = getClass().getGenericSuperclass();
        for (Class<?> c = getClass().getSuperclass(); !(superType instanceof ParameterizedType) && c != null; c = c.getSuperclass()) {
            superType = c.getGenericSuperclass();
        }
        ParameterizedType type = (ParameterizedType) superType;
        Type[] actualTypeArguments = type.getActualTypeArguments();
        return transform(body, actualTypeArguments[0]);
    }

    /**
     * type is the first type argument of the concrete class's nearest parameterised superclass.
     */
    protected abstract T transform(ResponseBody body, Type type) throws Exception;
}
