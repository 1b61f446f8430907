/*
 * Answers the update library's network calls with the app's own modules. asyncPost builds a
 * version-check request from this app's package name and installed version code and hands it to
 * VersionInfoModule. The module's observer writes to two callbacks: the reply goes back to the
 * update callback as JSON, and a failure goes to its onError. Along the way it records in
 * SharedManager whether a newer version exists and shows toasts. download passes the URL and
 * progress callback to UpdateDownLoadModule.
 */
package demo.module_splash.updateService;

import android.support.annotation.NonNull;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.utils.UpdateUtils;

import demo.module_splash.m.UpdateDownLoadModule;
import demo.module_splash.m.VersionInfoModule;
import demo.module_splash.m.entity.VersionInfo;
import demo.module_splash.m.entity.body.NewVersionBody;

import java.util.Map;

import library.base.BaseApplication;
import library.base.mvp.IContract;
import library.common.share.SharedManager;
import library.common.util.GsonUtils;
import library.common.util.LogUtils;
import library.common.util.ToastUtils;
import library.net.retrofit.exception.RxException;

public class OKHttpUpdateHttpService implements IUpdateHttpService {

    /**
     * 异步get请求
     *
     * @param url      请求地址
     * @param params   请求参数
     * @param callBack 版本更新信息的回调
     */
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callBack) {
        LogUtils.e("UpdateDownLoadModule  : asyncGet() : " + url);
    }

    /**
     * 异步POST请求
     *
     * @param url      请求地址
     * @param params   请求参数
     * @param callBack 版本更新信息的回调
     */
    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final IUpdateHttpService.Callback callBack) {

        LogUtils.e("UpdateDownLoadModule  : asyncPost()" + url);
        // The request body carries only this app's package name and installed version code, read
        // from the application context.
        NewVersionBody newVersionBody = new NewVersionBody(BaseApplication.getContext().getPackageName(), UpdateUtils.getVersionCode(BaseApplication.getContext()));
        new VersionInfoModule().checkUpdateVersion(newVersionBody, new IContract.IModule.IModelObserver() {
            @Override
            public void onError(Throwable e) {
                handleError((RxException) e);
            }

            @Override
            public void onNotify(Object o) {
                // onNotify delivers the module's result, which is treated as a VersionInfo
                // carrying the server's VersionCode.
                handleVersionInfo((VersionInfo) o);
            }

            public void handleVersionInfo(VersionInfo versionInfo) {

                //获取当前版本号
                int code = UpdateUtils.getVersionCode(BaseApplication.getContext());
                int lastCode = versionInfo.VersionCode;
                // Only a strictly higher server version counts as an update. For example,
                // installed 5 and server 6 reports one. With 6 and 6, the version info still goes
                // to callBack, whose parser then ends the check as "no new version" (code 2004).
                if (code < lastCode) {
                    // key_versioncode is written on every successful check, true here and false in
                    // the else branch, so it always reflects the latest result.
                    SharedManager.getInstance().setValue("key_versioncode", true);
                    LogUtils.e(" UpdateDownLoadModule onNext : " + versionInfo.toString());

                    // The whole VersionInfo goes to the update callback as a JSON string, and the
                    // callback's parser decides what to do with it.
                    callBack.onSuccess(GsonUtils.gsonToString(versionInfo));
                    ToastUtils.showToast(BaseApplication.getInstance(), "版本信息获取成功", 0);
                } else {
                    SharedManager.getInstance().setValue("key_versioncode", false);
                    callBack.onSuccess(GsonUtils.gsonToString(versionInfo));
                    // The "already latest" toast shows only if key_version_flag has been set to
                    // true elsewhere; when the key is absent the default false keeps it silent.
                    boolean flag = SharedManager.getInstance().getValue("key_version_flag", false);
                    if (flag) {
                        ToastUtils.showToast(BaseApplication.getInstance(), "当前已是最新版本", 0);
                    }
                }
            }

            public void handleError(RxException e) {
                // The error reaches the update callback before the toast and log, so the update
                // flow ends whether or not the toast appears.
                callBack.onError(e);
                ToastUtils.showToast(BaseApplication.getInstance(), e.getMessage(), 0);
                LogUtils.e(" UpdateDownLoadModule doError : " + e.toString());
            }
        });

    }

    /**
     * 下载文件
     *
     * @param url          下载请求地址
     * @param path         文件保存路径
     * @param fileName     文件保存名称
     * @param callback     下载进度回调
     */
    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final DownloadCallback callback) {

        LogUtils.e("UpdateDownLoadModule  : download() url ： " + url + " path : " + path + " fileName : " + fileName);
        final UpdateDownLoadModule updateDownLoadModule = new UpdateDownLoadModule();
        // path and fileName are only logged; the module receives the URL and reports progress and
        // completion through callback.
        updateDownLoadModule.DownLoadAPP(url, callback);
    }

}
