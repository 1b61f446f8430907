/*
 * Opens the consumer-hotline screen from the person tab, taps the dial row and checks that a dial
 * intent was started whose data is "tel:" followed by the person_hotline_number string.
 */
package demo.module_person.ui.activity;

import android.content.Intent;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.module_person.R;
import demo.module_main.ui.activity.MainPersonSteps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsumerHotlineActivityTest {

    @Test
    public void tapDialsTheHotline() {
        ConsumerHotlineActivity hotline = MainPersonSteps.tap(R.id.consumer_hotline);

        hotline.findViewById(R.id.ll_dial_number).performClick();
        // The click's work is run on the looper before the started intent is read.
        AppBoot.idle();

        Intent dial = shadowOf(hotline).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + hotline.getString(R.string.person_hotline_number), dial.getDataString());
    }
}
