/*
 * Opens the about-us screen from the person tab through MainPersonSteps and checks that its
 * version line reads exactly "Version 1.0".
 */
package demo.module_person.ui.activity;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.module_person.R;
import demo.module_main.ui.activity.MainPersonSteps;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheInstalledVersion() {
        AboutUsActivity about = MainPersonSteps.tap(R.id.about_us);

        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }
}
