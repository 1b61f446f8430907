/*
 * Gives empty bodies to IRxCallback's lifecycle callbacks, so a subclass overrides only the events
 * it needs. The class is abstract, and onProgress, which DownloadUtils invokes, is not given a
 * body here.
 */
package library.net.retrofit.download;

import library.net.retrofit.callback.IRxCallback;

/**
 * 文件下载的状态变更监听
 */
public abstract class IRxProgressListener implements IRxCallback{

    @Override
    public  void onCompleted(Object obTag, Object result) {

    }

    @Override
    public  void onError(Object obTag, Throwable error) {

    }

    @Override
    public void onSuccess(Object obTag, Object result) {

    }

    @Override
    public void onPause(Object obTag, Object result) {

    }

    @Override
    public void onCancel(Object obTag, Object result) {

    }

    @Override
    public void onCompleted(Object obTag) {

    }

    @Override
    public void onSuccess(Object obTag, Object entity, String cacheKey) {

    }

    @Override
    public void onStart(Object obTag) {

    }

    @Override
    public void onSuccess(Object obTag, String Url, String localPath, long size) {

    }
}
