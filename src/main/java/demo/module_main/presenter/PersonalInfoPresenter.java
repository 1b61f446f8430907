/*
 * Turns user input into personal-info requests on PersonalInfoMoudle and republishes each outcome
 * through BasePresenter.postEvent, tagged with one of six string keys. Nickname and password
 * changes first read the stored phone number from SharedManager and wrap it with the input in a
 * request body. The avatar upload passes the file straight through. Success payloads differ by
 * operation: the server's change message, the submitted nickname, or a string resource id. Every
 * failure payload is the RxException message. Listeners tell outcomes apart only by the key, so
 * these constants must match what they compare against.
 */
package demo.module_main.presenter;

import demo.module_main.R;
import demo.module_main.contract.IPersonalInfoContract;
import demo.module_main.moudle.PersonalInfoMoudle;
import demo.module_main.moudle.body.ChangeNikeNameBody;
import demo.module_main.moudle.body.ChangePassWordBody;
import demo.module_main.moudle.entity.ChangeNikeNameInfo;
import demo.module_main.moudle.entity.ChangePassWordInfo;
import demo.module_main.moudle.entity.PersonalInfo;

import java.io.File;

import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.common.share.SharedManager;
import library.common.util.LogUtils;
import library.net.retrofit.exception.RxException;

public class PersonalInfoPresenter extends BasePresenter implements IPersonalInfoContract.IPresenter {

    /**
     * Created once in the constructor and reused for every request this presenter sends.
     */
    PersonalInfoMoudle personalInfoModel;

    /**
     * Each operation has a success and a failure key, passed as the second argument of postEvent.
     */
    public static final String UPLOADHEADIMG_SUCCESS = "uploadheadimg_success";
    public static final String UPLOADHEADIMG_FAIL = "uploadheadimg_fail";

    public static final String CHANGENIKENAME_SUCCESS = "changenikename_success";
    public static final String CHANGENIKENAME_FAIL = "changenikename_fail";

    public static final String CHANGEPASSWORD_SUCCESS = "changepassword_success";
    public static final String CHANGEPASSWORD_FAIL = "changepassword_fail";


    public PersonalInfoPresenter(){
        this.personalInfoModel = new PersonalInfoMoudle();
    }

    @Override
    public void uploadHeadImg(File file) {
        // onNotify and onError only delegate to the named helpers below, which do the logging and
        // event posting.
        this.personalInfoModel.uploadHeadImg(file, new IContract.IModule.IModelObserver<PersonalInfo, RxException>() {
            @Override
            public void onNotify(PersonalInfo personalInfo) {
                onUploadSuccess(personalInfo);
            }

            @Override
            public void onError(RxException err) {
                onUploadFailure(err);
            }

            public void onUploadSuccess(PersonalInfo personalInfo){
                LogUtils.e("PersonFragmentInfo : " + personalInfo.toString());
                // The event payload is the inherited change message from the response, not the
                // PersonalInfo object itself.
                PersonalInfoPresenter.this.postEvent(personalInfo.getChangeMessage(), UPLOADHEADIMG_SUCCESS);
            }

            public void onUploadFailure(RxException err){
                PersonalInfoPresenter.this.postEvent(err.getMessage(), UPLOADHEADIMG_FAIL);
            }
        });
    }

    @Override
    public void changeNikeName(String nikeName) {
        // If nothing is stored under key_user_mphone, the default "" is used and the request is
        // still sent.
        String phoneNum = SharedManager.getInstance().getValue("key_user_mphone","");
        ChangeNikeNameBody body = new ChangeNikeNameBody(phoneNum,nikeName);
        this.personalInfoModel.changeNikeName(body, new IContract.IModule.IModelObserver<ChangeNikeNameInfo, RxException>() {
            @Override
            public void onNotify(ChangeNikeNameInfo personalInfo) {
                onNikeNameSuccess(personalInfo);
            }

            @Override
            public void onError(RxException err) {
                onNikeNameFailure(err);
            }

            public void onNikeNameSuccess(ChangeNikeNameInfo personalInfo){
                LogUtils.e("PersonFragmentInfo : " + personalInfo.toString());
                // Posts the nikeName argument captured from the outer call, so listeners receive
                // the name as typed, not anything read from the response.
                PersonalInfoPresenter.this.postEvent(nikeName, CHANGENIKENAME_SUCCESS);
            }

            public void onNikeNameFailure(RxException err){
                PersonalInfoPresenter.this.postEvent(err.getMessage(), CHANGENIKENAME_FAIL);
            }
        });
    }

    @Override
    public void changePassWord(String passWord, String newPassWord) {
        // Same phone lookup as changeNikeName, with the same empty-string fallback.
        String phoneNum = SharedManager.getInstance().getValue("key_user_mphone","");
        // Constructor argument order is phone, then old password, then new password.
        ChangePassWordBody body = new ChangePassWordBody(phoneNum,passWord,newPassWord);
        this.personalInfoModel.changePassWord(body, new IContract.IModule.IModelObserver<ChangePassWordInfo, RxException>() {

            @Override
            public void onNotify(ChangePassWordInfo personalInfo) {
                onPassWordSuccess(personalInfo);
            }

            @Override
            public void onError(RxException err) {
                onPassWordFailure(err);
            }

            public void onPassWordSuccess(ChangePassWordInfo personalInfo){
                LogUtils.e("PersonFragmentInfo : " + personalInfo.toString());
                // Unlike the other events, the payload here is an int string-resource id, so
                // listeners must resolve it to text themselves.
                PersonalInfoPresenter.this.postEvent(R.string.modify_password_success, CHANGEPASSWORD_SUCCESS);
            }

            public void onPassWordFailure(RxException err){
                PersonalInfoPresenter.this.postEvent(err.getMessage(), CHANGEPASSWORD_FAIL);
            }
        });
    }
}
