/*
 * Wires a ModuleStageFragment to its layout. The constructor looks up each required view in source
 * by id and stores it in a field of the target. It also gives the start time layout, the end time
 * layout and the confirm button a click listener that forwards to the target's onClick. unbind
 * undoes this by clearing the target's fields and detaching those three listeners, and it may run
 * only once per binding.
 */
package demo.module_device.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import demo.module_device.R;

public class ModuleStageFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind clears it; a null here marks the bindings as already released.
   */
  private ModuleStageFragment target;

  /**
   * The three clickable views are kept apart from the target's fields, so unbind can still remove
   * their listeners after it has nulled those fields.
   */
  private View startTimeLayoutView;
  private View endTimeLayoutView;
  private View confirmView;

  @UiThread
  public ModuleStageFragment_ViewBinding(final ModuleStageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the text names the field for that error message.
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.mPassword, "field 'mPassword'", EditText.class);
    target.mStartTimeText = Utils.findRequiredViewAsType(source, R.id.mStartTimeText, "field 'mStartTimeText'", TextView.class);
    View view;
    // Fetched as a plain View first because it serves two roles, the typed field and the click
    // source, and is then cast for the field.
    view = Utils.findRequiredView(source, R.id.mStartTimeLayout, "field 'mStartTimeLayout' and method 'onClick'");
    target.mStartTimeLayout = Utils.castView(view, R.id.mStartTimeLayout, "field 'mStartTimeLayout'", LinearLayout.class);
    startTimeLayoutView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap reaches onClick once; all three views share that one onClick, which can tell them apart
    // by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEndTimeText = Utils.findRequiredViewAsType(source, R.id.mEndTimeText, "field 'mEndTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mEndTimeLayout, "field 'mEndTimeLayout' and method 'onClick'");
    target.mEndTimeLayout = Utils.castView(view, R.id.mEndTimeLayout, "field 'mEndTimeLayout'", LinearLayout.class);
    endTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mConfirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = Utils.castView(view, R.id.mConfirm, "field 'mConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleStageFragment target = this.target;
    // A second unbind fails here instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;
    target.mStartTimeText = null;
    target.mStartTimeLayout = null;
    target.mEndTimeText = null;
    target.mEndTimeLayout = null;
    target.mConfirm = null;

    // Listeners come off before the references are dropped, so a click on a view that outlives the
    // binding no longer reaches the captured target.
    startTimeLayoutView.setOnClickListener(null);
    startTimeLayoutView = null;
    endTimeLayoutView.setOnClickListener(null);
    endTimeLayoutView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
