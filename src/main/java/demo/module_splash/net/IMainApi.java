/*
 * Declares the Retrofit endpoints for this module: device list, rename, delete, door-record
 * upload, image upload and version check. Each is a POST that returns an RxJava Observable of
 * RxBaseResponse wrapping the matching entity type, and each sends the header NeedEndParams: true.
 * The body classes are serialised as request bodies. The image upload is multipart with a single
 * file part.
 */
package demo.module_splash.net;

import demo.module_splash.m.entity.DelDeviceInfo;
import demo.module_splash.m.entity.GetDeviceListInfo;
import demo.module_splash.m.entity.PersonFragmentInfo;
import demo.module_splash.m.entity.RenameDeviceInfo;
import demo.module_splash.m.entity.VersionInfo;
import demo.module_splash.m.entity.bean.DoorRecordInfo;
import demo.module_splash.m.entity.body.DelDeviceBody;
import demo.module_splash.m.entity.body.DoorRecordBody;
import demo.module_splash.m.entity.body.NewVersionBody;
import demo.module_splash.m.entity.body.RenameDeviceBody;

import io.reactivex.Observable;

import library.net.retrofit.response.RxBaseResponse;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit generates the implementation. A request is sent only when the returned Observable is
 * subscribed, and it is sent again on each new subscription.
 */
public interface IMainApi {
    /**
     * 获取设备列表
     */
    @POST("device/getList")
    @Headers({"NeedEndParams: true"})
    Observable<RxBaseResponse<GetDeviceListInfo>> getDeviceList();


    /**
     * 设备重命名
     * @param body
     *
     */
    @POST("device/editDevice")
    @Headers({"NeedEndParams: true"})
    Observable<RxBaseResponse<RenameDeviceInfo>> reNameDevice(@Body RenameDeviceBody body);


    /**
     * 删除设备
     * @param did
     */
    @POST("device/delDevice")
    @Headers({"NeedEndParams: true"})
    Observable<RxBaseResponse<DelDeviceInfo>> delDevice(@Body DelDeviceBody did);



    /**
     * 上传开锁记录
     * @param doorRecordBody
     *
     */
    @POST("record/addLog")
    @Headers({"NeedEndParams: true"})
    Observable<RxBaseResponse<DoorRecordInfo>> upLoadDoorList(@Body DoorRecordBody doorRecordBody);

    /**
     * 上传图片
     */
    @Multipart
    @POST("user/uploadImg")
    @Headers({"NeedEndParams: true"})
    Observable<RxBaseResponse<PersonFragmentInfo>> upLoadImg(@Part MultipartBody.Part imgFile);

    /**
     * 获取最新的版本号
     * @param body
     */
    @POST("version/check")
    @Headers({"NeedEndParams: true"})
    Observable<RxBaseResponse<VersionInfo>> getNewVersion(@Body NewVersionBody body);
}
