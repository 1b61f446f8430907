/*
 * Declares generic Retrofit endpoints that each take the full request address through @Url, so one
 * proxy serves any path. Most return an Observable of RxBaseResponse wrapping an untyped payload.
 * Downloads return the raw ResponseBody, and the last two methods return a Call or a Flowable
 * instead.
 */
package library.net.retrofit;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import library.net.retrofit.response.RxBaseResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The three executePost overloads are picked by the argument's static type: a Map goes out as form
 * fields, a RequestBody is sent as it is, and any other object goes through the Body converter.
 */
public interface IBaseApi {
    /**
     * 全局的Get请求
     */
    @GET
    Observable<RxBaseResponse<Object>> executeGet(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 全局的表单提交方式，以键值对为参数
     */
    @FormUrlEncoded
    @POST
    Observable<RxBaseResponse<Object>> executePost(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * 全局的Post提交
     */
    @POST
    Observable<RxBaseResponse<Object>> executePost(@Url String url, @Body Object body);

    /**
     * body是一个自定义的requestbody
     */
    @POST
    Observable<RxBaseResponse<Object>> executePost(@Url String url, @Body RequestBody body);

    /**
     * 文件上传方式
     */
    @Multipart
    @POST
    Observable<RxBaseResponse<Object>> uploadFileWithPart(@Url String url, @Part MultipartBody.Part file);

    /**
     * 文件上传
     */
    @Multipart
    @POST
    Observable<RxBaseResponse<Object>> upLoadImage(@Url String url, @Part("image\"; filename=\"image.jpg") RequestBody byte1);

    /**
     * 文件上传方式
     */
    @Multipart
    @POST
    Observable<RxBaseResponse<Object>> uploadFiles(@Url String url, @PartMap Map<String, RequestBody> fileKeyMap);

    /**
     * 文件上传
     */
    @Multipart
    @POST
    Observable<RxBaseResponse<Object>> uploadFileWithPartList(@Url String url, @Part List<MultipartBody.Part> parts);

    /**
     * 文件上传
     */
    @Multipart
    @POST
    Observable<RxBaseResponse<Object>> uploadFileWithPartMap(@Url String url, @PartMap Map<String, RequestBody> partMap);

    /**
     * 下载大文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadBigFile(@Url String url);

    /**
     * 下载小文件
     */
    @GET
    Observable<ResponseBody> downloadSmallFile(@Url String url);

    /**
     * Returns a plain Call rather than an Observable, so it can be run with execute or enqueue,
     * for example with an RxAbsCallback, which is a Callback of ResponseBody.
     */
    @GET
    Call<ResponseBody> downloadSmallFile2(@Url String fileUrl);

    /**
     * Sends the given RequestBody as the raw POST body and emits the response through a Flowable.
     */
    @POST
    Flowable<ResponseBody> uploadFile(@Url String uploadUrl, @Body RequestBody file);
}
