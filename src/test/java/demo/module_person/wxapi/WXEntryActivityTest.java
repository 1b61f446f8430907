/*
 * Checks that an explicit intent for the entry class under the app package resolves, through the
 * manifest, to an activity alias whose target is this module's WXEntryActivity.
 */
package demo.module_person.wxapi;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void packageEntryResolvesToThisActivity() {
        Intent intent = new Intent().setComponent(new ComponentName("com.example.zhen.unso", "com.example.zhen.unso.wxapi.WXEntryActivity"));

        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);

        // targetActivity is only set when the resolved entry is an activity alias, so this also
        // proves the alias exists.
        assertEquals(WXEntryActivity.class.getName(), entry.activityInfo.targetActivity);
    }
}
