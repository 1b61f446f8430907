/*
 * Defines the contract for a settings screen. The view gets a single callback, hasChanged, with an
 * int flag. The presenter also exposes a dialog and a language change, which work on Android
 * objects. Only the voice, vibrate and logout operations reach the model, which reports a typed
 * result or an RxException through an IModelObserver.
 */
package demo.module_person.contract;

import android.app.Activity;
import android.content.Context;

import demo.module_person.moudle.body.LoginOutBody;
import demo.module_person.moudle.body.VibrateBody;
import demo.module_person.moudle.body.VoiceBody;
import demo.module_person.moudle.entity.LoginOutInfo;
import demo.module_person.moudle.entity.VibrateInfo;
import demo.module_person.moudle.entity.VoiceInfo;

import java.util.List;
import java.util.Locale;

import library.base.mvp.IContract;
import library.multiple_pictures_selector.dialog.SelectDialog;
import library.net.retrofit.exception.RxException;

public class ISettingForPersonContract {
    public interface IView {

        /**
         * This is the view's only callback; the contract gives flag no fixed set of values.
         */
        void hasChanged(int flag);
    }

    public interface IPresenter {
        void changeVoice(String voice);

        void changeVibrate(String vibrate);

        void logout(String phone);

        /**
         * Unlike the other presenter methods, this one hands a SelectDialog back to the caller
         * instead of reporting through the view.
         */
        SelectDialog showDialog(Activity activity, List<String> reasons);

        void changeAppLanguage(Context context, Locale locale, int flag);
    }
    /**
     * Changing the language and building the dialog have no counterpart here, so they never cause
     * a network request.
     */
    public interface IModel{

        void changeVoice(VoiceBody voiceBody, IContract.IModule.IModelObserver<VoiceInfo,RxException> iModelObserver);

        void changeVibrate(VibrateBody vibrateBody, IContract.IModule.IModelObserver<VibrateInfo,RxException> iModelObserver);

        void logout(LoginOutBody loginOutBody, IContract.IModule.IModelObserver<LoginOutInfo,RxException> iModelObserver);
    }
}
