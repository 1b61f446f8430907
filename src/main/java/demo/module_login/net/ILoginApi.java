/*
 * Declares the login module's Retrofit endpoints: registration, password reset, login, code
 * sending, code checking and MQTT flag lookup. Each returns an RxJava Observable of RxBaseResponse
 * wrapping the matching payload type, and every POST takes its request object as the JSON body.
 * Only the code check sets the NeedEndParams header to true; the others send false.
 */
package demo.module_login.net;

import demo.module_login.m.entity.CheckUserPhoneInfo;
import demo.module_login.m.entity.ForgetInfo;
import demo.module_login.m.entity.MqttInfo;
import demo.module_login.m.entity.RegistInfo;
import demo.module_login.m.entity.SendSMSInfo;
import demo.module_login.m.entity.UserInfo;
import demo.module_login.m.entity.body.CheckUserPhoneBody;
import demo.module_login.m.entity.body.ForgetBody;
import demo.module_login.m.entity.body.LoginBody;
import demo.module_login.m.entity.body.RegistBody;
import demo.module_login.m.entity.body.SendSMSBody;

import io.reactivex.Observable;

import library.net.retrofit.response.RxBaseResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The paths are relative, so Retrofit resolves them against the base URL the client is built with;
 * getMqttFlag is the only GET and takes no parameters.
 */
public interface ILoginApi {

    //注册
    @Headers("NeedEndParams: false")
    @POST("user/register")
    Observable<RxBaseResponse<RegistInfo>> registPhone(@Body RegistBody body);

    //忘记密码
    @Headers("NeedEndParams: false")
    @POST("user/resetPass")
    Observable<RxBaseResponse<ForgetInfo>> forgetPassword(@Body ForgetBody body);

    //登陆
    @Headers("NeedEndParams: false")
    @POST("user/login")
    Observable<RxBaseResponse<UserInfo>> loginByPassword(@Body LoginBody body);

    //获取用户验证码
    @Headers("NeedEndParams: false")
    @POST("user/sendCode")
    Observable<RxBaseResponse<SendSMSInfo>> getCode(@Body SendSMSBody body);

    //检测用户状态
    @Headers("NeedEndParams: true")
    @POST("user/checkCode")
    Observable<RxBaseResponse<CheckUserPhoneInfo>> checkPhone(@Body CheckUserPhoneBody body);

    //获取MQTTFlag
    @Headers("NeedEndParams: false")
    @GET("user/getMqttFlag")
    Observable<RxBaseResponse<MqttInfo>> getMqttFlag();

}
