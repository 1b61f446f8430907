/*
 * Opens the service-help screen from the person tab through MainPersonSteps, lets the looper run
 * so the FAQ list lays out its three rows, then taps the second row and checks that the screen
 * started a view intent carrying that row's article address.
 */
package demo.module_main.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.zhen.unso.testing.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.module_main.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceHelpActivityTest {

    @Test
    public void faqTapOpensItsPageInTheBrowser() {
        ServiceHelpActivity help = MainPersonSteps.tap(R.id.service_help);
        RecyclerView list = help.findViewById(R.id.mRecyclerView);
        AppBoot.idle();
        assertEquals(3, list.getChildCount());

        list.getChildAt(1).performClick();

        Intent browser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://help.example/faq/article2", browser.getDataString());
    }
}
