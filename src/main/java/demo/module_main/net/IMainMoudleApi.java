/*
 * Defines a Retrofit service with three POST endpoints. Each returns an RxJava Observable of
 * RxBaseResponse wrapping the matching entity, which PersonalInfoMoudle unwraps before delivery.
 * Every method sends the header NeedEndParams: true, so any code that reads that header treats all
 * three alike.
 */
package demo.module_main.net;

import demo.module_main.moudle.body.ChangeNikeNameBody;
import demo.module_main.moudle.body.ChangePassWordBody;
import demo.module_main.moudle.entity.ChangeNikeNameInfo;
import demo.module_main.moudle.entity.ChangePassWordInfo;
import demo.module_main.moudle.entity.PersonalInfo;

import io.reactivex.Observable;

import library.net.retrofit.response.RxBaseResponse;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IMainMoudleApi {

    @Headers("NeedEndParams: true")
    @Multipart
    @POST("user/uploadImg")
    Observable<RxBaseResponse<PersonalInfo>> upLoadImg(@Part MultipartBody.Part file);

    @Headers("NeedEndParams: true")
    @POST("user/updateMember")
    Observable<RxBaseResponse<ChangeNikeNameInfo>> changeNikeName(@Body ChangeNikeNameBody data);

    @Headers("NeedEndParams: true")
    @POST("user/changePass")
    Observable<RxBaseResponse<ChangePassWordInfo>> changePassWord(@Body ChangePassWordBody data);

}
