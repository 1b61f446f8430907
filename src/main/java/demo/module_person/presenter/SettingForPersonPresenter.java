/*
 * Settings presenter. Voice, vibrate and logout each wrap a value in a request body, send it
 * through PersionMoudle, and post the server message or error under a success or fail tag. The
 * language path stays local. showDialog lists the choices and the picked position chooses a
 * locale. changeAppLanguage then applies that locale to the default locale and to the
 * application's resources before posting the position.
 */
package demo.module_person.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import demo.module_person.R;
import demo.module_person.contract.ISettingForPersonContract;
import demo.module_person.moudle.PersionMoudle;
import demo.module_person.moudle.body.LoginOutBody;
import demo.module_person.moudle.body.VibrateBody;
import demo.module_person.moudle.body.VoiceBody;
import demo.module_person.moudle.entity.LoginOutInfo;
import demo.module_person.moudle.entity.VibrateInfo;
import demo.module_person.moudle.entity.VoiceInfo;

import java.util.List;
import java.util.Locale;

import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.multiple_pictures_selector.dialog.SelectDialog;
import library.net.retrofit.exception.RxException;

/**
 * Posts String payloads under the tags SettingForPersonActivity handles; only the language
 * success carries the Integer flag that the screen stores.
 */
public class SettingForPersonPresenter extends BasePresenter implements ISettingForPersonContract.IPresenter {

    /**
     * One model instance serves the three server calls.
     */
    private PersionMoudle persionMoudle = new PersionMoudle();

    @Override
    public void changeVoice(String voice) {
        persionMoudle.changeVoice(new VoiceBody(voice), new IContract.IModule.IModelObserver<VoiceInfo, RxException>() {
            @Override
            public void onNotify(VoiceInfo info) {
                postEvent(info.getChangeMessage(), "action_voice_success");
            }

            @Override
            public void onError(RxException e) {
                postEvent(e.getMessage(), "action_voice_fail");
            }
        });
    }

    @Override
    public void changeVibrate(String vibrate) {
        persionMoudle.changeVibrate(new VibrateBody(vibrate), new IContract.IModule.IModelObserver<VibrateInfo, RxException>() {
            @Override
            public void onNotify(VibrateInfo info) {
                postEvent(info.getChangeMessage(), "action_vibrate_success");
            }

            @Override
            public void onError(RxException e) {
                postEvent(e.getMessage(), "action_vibrate_fail");
            }
        });
    }

    @Override
    public void logout(String phone) {
        persionMoudle.logout(new LoginOutBody(phone), new IContract.IModule.IModelObserver<LoginOutInfo, RxException>() {
            @Override
            public void onNotify(LoginOutInfo info) {
                postEvent(info.getChangeMessage(), "action_loginout_success");
            }

            @Override
            public void onError(RxException e) {
                postEvent(e.getMessage(), "action_loginout_fail");
            }
        });
    }

    /**
     * The list order is the flag: 0 Chinese, 1 English.
     */
    @Override
    public SelectDialog showDialog(final Activity activity, List<String> reasons) {
        SelectDialog dialog = new SelectDialog(activity, R.style.transparentFrameWindowStyle, new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Any position other than 1 maps to Simplified Chinese, so a third list entry
                // would also give Chinese, with flag 2.
                changeAppLanguage(activity, position == 1 ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE, position);
            }
        }, reasons);
        // Showing a dialog on a finishing activity can fail, so the dialog is only shown while the
        // activity is live; it is returned either way.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void changeAppLanguage(Context context, Locale locale, int flag) {
        // The default locale covers formatting such as RxDataTool's, which reads
        // Locale.getDefault(); the resources need their own update.
        Locale.setDefault(locale);
        // The application context's resources are updated, not those of the passed context itself.
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        // The configuration from getConfiguration is modified in place and then pushed back with
        // updateConfiguration.
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Posted after the resources change, so the screen reacts with the new locale already in
        // place; the payload is the boxed flag.
        postEvent(Integer.valueOf(flag), "action_language_success");
    }
}
