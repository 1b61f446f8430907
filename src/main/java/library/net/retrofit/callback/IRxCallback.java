package library.net.retrofit.callback;

/**
 * Request lifecycle callbacks. tag identifies the call; RxAbsCallback passes the request tag, and
 * file errors pass the callback's simple class name.
 */
public interface IRxCallback<T> {
    /**
     * 开始
     */
    void onStart(Object tag);

    /**
     * 取消
     */
    void onCancel(Object tag, T t);

    /**
     * 错误
     */
    void onError(Object tag, Throwable e);

    /**
     * 暂停
     */
    void onPause(Object tag, T t);

    /**
     * 完成
     */
    void onCompleted(Object tag);

    /**
     * 完成
     */
    void onCompleted(Object tag, T t);

    /**
     * 成功
     */
    void onSuccess(Object tag, T t);

    /**
     * 成功
     */
    void onSuccess(Object tag, T t, String method);

    /**
     * 进度条回调
     */
    void onProgress(Object tag, long progress, long total, long interval);

    /**
     * 文件下载成功的回调
     *
     * @param destFileDir  储存文件的文件夹
     * @param destFileName 文件的名字
     * @param fileSize     文件的大小
     */
    void onSuccess(Object tag, String destFileDir, String destFileName, long fileSize);
}
