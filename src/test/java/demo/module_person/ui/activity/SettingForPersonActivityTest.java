package demo.module_person.ui.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import demo.module_person.R;
import demo.module_main.ui.activity.MainPersonSteps;
import library.base.BaseApplication;
import library.common.share.SharedManager;

import static com.example.zhen.unso.testing.AppBoot.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingForPersonActivityTest {

    /**
     * The default locale is captured when the test instance is built and restored after each test,
     * so a language chosen in one test does not carry into the next.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private static int voiceOnServer() {
        // Casting through Number reads mvoice whether the server map holds it as an Integer, Long
        // or Double.
        return ((Number) account(SharedManager.getInstance().getValue("key_user_mphone", "")).get("mvoice")).intValue();
    }

    @Test
    public void voiceSwitchIsSavedOnTheServer() {
        SettingForPersonActivity settings = MainPersonSteps.tap(R.id.setting_person);
        ToggleButton voice = settings.findViewById(R.id.tb_voice);
        boolean before = voice.isChecked();

        settings.findViewById(R.id.rl_voice).performClick();

        // The expected stored value is the flip of the starting switch: checked before means 0
        // afterwards, unchecked means 1.
        int expected = before ? 0 : 1;
        AppBoot.waitFor(() -> voiceOnServer() == expected
                && SharedManager.getInstance().getValue("key_user_mvoice", -1) == expected);
        assertEquals(!before, voice.isChecked());
    }

    @Test
    public void serverFailurePutsTheVoiceSwitchBack() {
        SettingForPersonActivity settings = MainPersonSteps.tap(R.id.setting_person);
        ToggleButton voice = settings.findViewById(R.id.tb_voice);
        boolean before = voice.isChecked();
        int server = voiceOnServer();
        // An unknown token makes the server refuse the update, so the switch must return to its
        // old state and neither store may change.
        SharedManager.getInstance().setValue("key_token_value", "ended");

        settings.findViewById(R.id.rl_voice).performClick();

        AppBoot.waitFor(() -> "用户已在其他地方登陆或登陆信息过时".contentEquals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, voice.isChecked());
        assertEquals(before ? 1 : 0, SharedManager.getInstance().getValue("key_user_mvoice", -1));
        assertEquals(server, voiceOnServer());
    }

    /** Chooses the language at this place of the list; returns the settings screen made again. */
    private static SettingForPersonActivity chooseLanguage(SettingForPersonActivity settings, int position) {
        settings.findViewById(R.id.changeLanguage).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        shadowOf(choices).performItemClick(position);
        AppBoot.idle();
        SettingForPersonActivity shown = null;
        // A language choice is expected to start a new settings screen; the loop keeps the last
        // tracked one other than the passed instance and returns null when there is none.
        for (WeakReference<Activity> activity : BaseApplication.getInstance().getActivityList()) {
            if (activity.get() instanceof SettingForPersonActivity && activity.get() != settings) {
                shown = (SettingForPersonActivity) activity.get();
            }
        }
        return shown;
    }

    @Test
    public void languageSwitchMovesBetweenChineseAndEnglish() {
        // List position 0 is Chinese and 1 is English; each choice is checked through the stored
        // language value and the texts of the recreated screen.
        SettingForPersonActivity chinese = chooseLanguage(MainPersonSteps.tap(R.id.setting_person), 0);

        assertEquals(0, SharedManager.getInstance().getValue("key_user_mlanguage", 1));
        assertEquals("中文", ((TextView) chinese.findViewById(R.id.mLanguage)).getText().toString());
        assertEquals("退出登录", ((TextView) chinese.findViewById(R.id.btn_loginOut)).getText().toString());

        SettingForPersonActivity english = chooseLanguage(chinese, 1);

        assertEquals(1, SharedManager.getInstance().getValue("key_user_mlanguage", 0));
        // Choosing English also switches the application's resource configuration to "en".
        assertEquals("en", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        assertEquals("English", ((TextView) english.findViewById(R.id.mLanguage)).getText().toString());
        assertEquals("Log out", ((TextView) english.findViewById(R.id.btn_loginOut)).getText().toString());
    }

    @Test
    public void logoutGoesToLoginAndEndsTheSession() {
        SettingForPersonActivity settings = MainPersonSteps.tap(R.id.setting_person);
        // The phone is read before logout so the server account can still be found afterwards.
        String phone = SharedManager.getInstance().getValue("key_user_mphone", "");

        settings.findViewById(R.id.btn_loginOut).performClick();

        Activity login = AppBoot.follow(settings);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        assertFalse(SharedManager.getInstance().getValue("key_is_login", true));
        // An empty token list on the server shows the session ended there, not only in local
        // storage.
        assertTrue(((List<?>) account(phone).get("tokens")).isEmpty());
    }
}
