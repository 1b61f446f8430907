/*
 * Retrofit service for the device backend. Each method POSTs to a relative path, with its body
 * serialized from one of the body classes, and returns an RxJava Observable of RxBaseResponse
 * wrapping the typed result. Every method sends the header NeedEndParams: true. The request is
 * made only when a caller subscribes to the returned Observable.
 */
package demo.module_device.net;

import demo.module_device.moudle.bean.DelAllLockInfo;
import demo.module_device.moudle.bean.DelDidLockInfo;
import demo.module_device.moudle.bean.DoorRecordInfo;
import demo.module_device.moudle.bean.GetDeviceInfo;
import demo.module_device.moudle.bean.GetDeviceListInfo;
import demo.module_device.moudle.bean.GetLockPasswordListInfo;
import demo.module_device.moudle.bean.SynPwdListToNetInfo;
import demo.module_device.moudle.bean.SynPwdNameToNetInfo;
import demo.module_device.moudle.bean.SysDoorRecordInfo;
import demo.module_device.moudle.body.AddDeviceBody;
import demo.module_device.moudle.body.DelAllLockBody;
import demo.module_device.moudle.body.DelDidLockBody;
import demo.module_device.moudle.body.DoorRecordBody;
import demo.module_device.moudle.body.GetLockPasswordListBody;
import demo.module_device.moudle.body.SynDoorRecordBody;
import demo.module_device.moudle.body.SynPwdListToNetBody;
import demo.module_device.moudle.body.SynPwdNameToNetBody;

import io.reactivex.Observable;

import library.net.retrofit.response.RxBaseResponse;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The bodies for getBind, delBind, clearOneBind, editBind and record/get read did from
 * SharedManager when they are built, so a body created before the current device changes still
 * targets the earlier device. getDeviceList sends no body at all. addDevice, batchAddBind1 and
 * addLog send only what their constructors receive.
 */
public interface IDeviceApi {

    /**
     * 获取锁对应的密码和卡的列表
     * @param bindBody
     */
    @Headers("NeedEndParams: true")
    @POST("device/getBind")
    Observable<RxBaseResponse<GetLockPasswordListInfo>> getLockPasswordListFromNet(@Body GetLockPasswordListBody bindBody);

    /**
     * 添加设备到网络
     * @param addDeviceBody
     */
    @Headers("NeedEndParams: true")
    @POST("device/addDevice")
    Observable<RxBaseResponse<GetDeviceInfo>> addDevice(@Body AddDeviceBody addDeviceBody);

    /**
     * 设备列表
     */
    @Headers("NeedEndParams: true")
    @POST("device/getList")
    Observable<RxBaseResponse<GetDeviceListInfo>> getDeviceList();


    /**
     * 添加密码列表到网络
     * @param synPwdListToNetBody
     */
    @Headers("NeedEndParams: true")
    @POST("device/batchAddBind1")
    Observable<RxBaseResponse<SynPwdListToNetInfo>> synPwdListToNet(@Body SynPwdListToNetBody synPwdListToNetBody);

    /**
     * 同步密码名称到网络
     * @param synPwdNameToNetBody
     */
    @Headers("NeedEndParams: true")
    @POST("device/editBind")
    Observable<RxBaseResponse<SynPwdNameToNetInfo>> synPwdNameToNet(@Body SynPwdNameToNetBody synPwdNameToNetBody);

    /**
     * 删除单个密码
     * @param delDidLockBody
     */
    @Headers("NeedEndParams: true")
    @POST("device/delBind")
    Observable<RxBaseResponse<DelDidLockInfo>> delDidLockPassword(@Body DelDidLockBody delDidLockBody);


    /**
     * 删除所有密码
     * @param delAllLockBody
     */
    @Headers("NeedEndParams: true")
    @POST("device/clearOneBind")
    Observable<RxBaseResponse<DelAllLockInfo>> delAllLockPasswordList(@Body DelAllLockBody delAllLockBody);

    /**
     * 上传开锁记录
     * @param doorRecordBody
     */
    @Headers("NeedEndParams: true")
    @POST("record/addLog")
    Observable<RxBaseResponse<DoorRecordInfo>> upLoadDoorList(@Body DoorRecordBody doorRecordBody);

    /**
     * 获取开锁记录
     * @param synDoorRecordBody
     */
    @Headers("NeedEndParams: true")
    @POST("record/get")
    Observable<RxBaseResponse<SysDoorRecordInfo>> synRecorDoorList(@Body SynDoorRecordBody synDoorRecordBody);

}
