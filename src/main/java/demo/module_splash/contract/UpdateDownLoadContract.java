/*
 * Declares empty view and presenter interfaces, plus a model that downloads an APK from a URL,
 * reports through an XUpdate DownloadCallback and can cancel that download.
 */
package demo.module_splash.contract;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public interface UpdateDownLoadContract  {


    interface IView{



    }

    interface IPresenter{



    }

    interface IModel{


        void DownLoadAPP(String versionUrl, IUpdateHttpService.DownloadCallback callback);

        void doCancelDownload();

    }


}
