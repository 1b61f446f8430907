/*
 * Settings screen for sound, vibration, language and logout. initView copies the stored
 * preferences into the toggles and the language label, and clicks send changes through the
 * presenter. onHandleMessage reacts to each result event by storing the value, undoing it, or
 * leaving for login. Toggles are flipped before the request is sent, so their stored values change
 * only when a success or failure event arrives. A language success ends in hasChanged, which
 * stores the choice and recreates the open activities.
 */
package demo.module_person.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.clj.fastble.BleManager;

import demo.module_person.R;
import demo.module_person.contract.ISettingForPersonContract;
import demo.module_person.presenter.SettingForPersonPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import library.base.BaseApplication;
import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.share.SharedManager;
import library.common.util.LogUtils;
import library.router.Router;
import library.signal.bean.BaseBleEvent;
import library.signal.ble.BleUtils;

@Route(path = "/module_person/SettingForPersonActivity")
public class SettingForPersonActivity extends BaseFragmentActivity<SettingForPersonPresenter> implements ISettingForPersonContract.IView {

    @BindView(R.id.tb_voice)
    ToggleButton tbVoice;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.tb_vibrate)
    ToggleButton tbVibrate;
    @BindView(R.id.rl_vibrate)
    RelativeLayout rlVibrate;
    @BindView(R.id.mLanguage)
    TextView mLanguage;
    @BindView(R.id.changeLanguage)
    RelativeLayout changeLanguage;
    @BindView(R.id.btn_loginOut)
    Button btnLoginOut;

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_settingforperson;
    }

    @Override
    protected SettingForPersonPresenter createPresenter() {
        return new SettingForPersonPresenter();
    }

    @Override
    protected void initView() {

        // Each preference defaults to 0. A stored 1 means on for voice and vibration, and English
        // for language.
        int voice = SharedManager.getInstance().getValue("key_user_mvoice", 0);
        int msHock = SharedManager.getInstance().getValue("key_user_mshock", 0);
        int language = SharedManager.getInstance().getValue("key_user_mlanguage", 0);

        LogUtils.e(" voice : " + voice);
        LogUtils.e(" msHock : " + msHock);
        LogUtils.e(" language : " + language);

        if (voice == 1) {
            tbVoice.setChecked(true);
        } else {
            tbVoice.setChecked(false);
        }

        if (msHock == 1) {
            tbVibrate.setChecked(true);
        } else {
            tbVibrate.setChecked(false);
        }

        if (language == 1) {
            mLanguage.setText(getString(R.string.english));
        } else {
            mLanguage.setText(getString(R.string.chinese));
        }

    }

    @Override
    protected void onHandleMessage(BaseBleEvent baseEvent) {
        // Result events are matched by actionTag. Tags not listed here are ignored.
        switch (baseEvent.actionTag) {
            case "action_voice_success":
                // On success, the toggle's current state, already flipped by onClick, becomes the
                // stored value.
                SharedManager.getInstance().setValue("key_user_mvoice", tbVoice.isChecked() ? 1 : 0);
                showToast(baseEvent);
                break;
            case "action_voice_fail":
                showToast(baseEvent);
                // On failure, the inverse of the toggle is stored and initView re-reads it. For
                // example, a toggle turned on stores 0 and is unchecked again.
                SharedManager.getInstance().setValue("key_user_mvoice", !tbVoice.isChecked() ? 1 : 0);
                initView();
                break;
            case "action_vibrate_success":
                SharedManager.getInstance().setValue("key_user_mshock", tbVibrate.isChecked() ? 1 : 0);
                showToast(baseEvent);
                break;
            case "action_vibrate_fail":
                SharedManager.getInstance().setValue("key_user_mshock", !tbVibrate.isChecked() ? 1 : 0);
                showToast(baseEvent);
                initView();
                break;
            case "action_loginout_success":
                // Logout closes every activity, opens the login screen, clears the login flag,
                // drops all BLE connections and then turns Bluetooth off and on again.
                BaseApplication.getInstance().killAllActivity();
                Router.getInstance().startActivity(this, "/module_login/LoginActivity");
                SharedManager.getInstance().setValue("key_is_login", false);
                BleUtils.getInstance().disconnectAllDevices();
                BleManager.getInstance().disableBluetooth();
                BleManager.getInstance().enableBluetooth();

                showToast(baseEvent);
                break;
            case "action_loginout_fail":
                showToast(baseEvent);
                break;
            case "action_language_fail":
                showToast(baseEvent);
                break;
            case "action_language_success":
                // Only an Integer payload is accepted as the chosen language value; anything else
                // does nothing.
                if (baseEvent.data != null && baseEvent.data instanceof Integer) {
                    hasChanged((Integer) baseEvent.data);
                }
                break;
        }
    }

    @OnClick({R.id.rl_voice, R.id.rl_vibrate, R.id.changeLanguage, R.id.btn_loginOut})
    public void onClick(View view) {
        int viewId = view.getId();
        // The toggle is flipped first and its new state is sent as "1" or "0". A failure event
        // later restores the previous state.
        if (viewId == R.id.rl_voice) {
            tbVoice.toggle();
            if (tbVoice.isChecked()) {
                mPresenter.changeVoice("1");
            } else {
                mPresenter.changeVoice("0");
            }
        } else if (viewId == R.id.rl_vibrate) {
            tbVibrate.toggle();
            if (tbVibrate.isChecked()) {
                mPresenter.changeVibrate("1");
            } else {
                mPresenter.changeVibrate("0");
            }
        } else if (viewId == R.id.changeLanguage) {
            // Chinese is listed first and English second. initView shows English when the stored
            // language is 1.
            List<String> languages = new ArrayList<String>();
            languages.add(getString(R.string.chinese));
            languages.add(getString(R.string.english));
            mPresenter.showDialog(this, languages);
        } else if (viewId == R.id.btn_loginOut) {
            //退出登录
            String mobile = SharedManager.getInstance().getValue("key_user_mphone", "");
            // Logout needs the stored phone number. Without it, a toast is shown and no request is
            // sent.
            if (TextUtils.isEmpty(mobile)) {
                showToast(getString(R.string.error_phone));
                return;
            }

            mPresenter.logout(mobile);
        }
    }

    @Override
    public void hasChanged(int language) {
        SharedManager.getInstance().setValue("key_user_mlanguage", language);

        // Recreates every live activity in the app's list so they pick up the new language.
        // Entries whose reference has been cleared are skipped.
        for (WeakReference<Activity> activityWeakReference : BaseApplication.getInstance().getActivityList()) {
            Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.recreate();
            }
        }
    }
}
