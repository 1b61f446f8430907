/*
 * Robolectric tests of the dialog helpers, each run on a bare FragmentActivity. The input-dialog
 * test shows the dialog, runs the looper so the fragment is added, types text and confirms. It
 * then expects the text in the callback's DialogBean and the fragment tagged "BaseDialogFragment"
 * to be gone. The second test checks that the builder's dim amount reaches the dialog window.
 */
package library.common.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import library.common.R;
import library.common.util.entity.DialogBean;
import library.common.view.dialog.CommonDialogFragmentV7;
import library.common.view.dialog.base.BaseDialogFragmentV7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogUtilsTest {

    @Test
    public void inputDialogHandsTextToCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the anonymous callback hand its argument back to the test.
        final DialogBean[] result = new DialogBean[1];
        new CommonDialogUtils.Builder()
                .setActivity(activity)
                .setTextViewBinder(Collections.singletonMap("Rename", R.id.head_text))
                .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                    @Override
                    public void onOk(DialogBean dialogBean) {
                        result[0] = dialogBean;
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .build()
                .showInputDialog();
        // show commits a fragment transaction; the looper must run before the fragment and its
        // view exist.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BaseDialogFragment");
        View view = dialog.getView();
        assertEquals("Rename", ((TextView) view.findViewById(R.id.head_text)).getText().toString());
        ((EditText) view.findViewById(R.id.ed_password)).setText("Back door");
        // Confirming is expected to pass the typed text as data1 and to dismiss the dialog.
        view.findViewById(R.id.confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("Back door", result[0].data1);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("BaseDialogFragment"));
    }

    @Test
    public void dialogDimsBehindByTheSetAmount() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The builder's dimAmount of 0.5 must reach the window created when the dialog is shown.
        BaseDialogFragmentV7 dialog = new CommonDialogFragmentV7.Builder().layoutId(R.layout.layout_result_dialog).dimAmount(0.5f).create();
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // A delta of 0 requires an exact match of the float.
        assertEquals(0.5f, dialog.getDialog().getWindow().getAttributes().dimAmount, 0f);
    }
}
