package demo.module_person.net;

import demo.module_person.moudle.body.ConfirmBody;
import demo.module_person.moudle.body.LoginOutBody;
import demo.module_person.moudle.body.SendSMSBody;
import demo.module_person.moudle.body.VibrateBody;
import demo.module_person.moudle.body.VoiceBody;
import demo.module_person.moudle.entity.ConfirmInfo;
import demo.module_person.moudle.entity.LoginOutInfo;
import demo.module_person.moudle.entity.SendSMSInfo;
import demo.module_person.moudle.entity.VibrateInfo;
import demo.module_person.moudle.entity.VoiceInfo;

import io.reactivex.Observable;

import library.net.retrofit.response.RxBaseResponse;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * @Description: 请求接口
 */
public interface IPersonApi {

    /**
     * 获取短信验证码
     */
    @Headers({"NeedEndParams: false"})
    @POST("user/sendCode")
    Observable<RxBaseResponse<SendSMSInfo>> getCode(@Body SendSMSBody sendSMSBody);

    /**
     * 确认修改手机号码接口
     */
    @Headers({"NeedEndParams: true"})
    @POST("user/changePhone")
    Observable<RxBaseResponse<ConfirmInfo>> confirmPhone(@Body ConfirmBody confirmBody);

    /**
     * 震动接口
     */
    @Headers({"NeedEndParams: true"})
    @POST("user/setState")
    Observable<RxBaseResponse<VibrateInfo>> changeVibrate(@Body VibrateBody vibrateBody);

    /**
     * 语音接口
     */
    @Headers({"NeedEndParams: true"})
    @POST("user/setState")
    Observable<RxBaseResponse<VoiceInfo>> changeVoice(@Body VoiceBody voiceBody);

    /**
     * 退出登录接口
     */
    @Headers({"NeedEndParams: true"})
    @POST("user/logout")
    Observable<RxBaseResponse<LoginOutInfo>> logout(@Body LoginOutBody loginOutBody);

}
