/*
 * ButterKnife binding for ModuleCyclerFragment. The constructor finds each required view in the
 * inflated layout, stores it in the fragment's package-visible fields, and wires the four
 * clickable views to the fragment's onClick(View), which branches on the view id. unbind reverses
 * this by nulling the fields and listeners, and it refuses a second call.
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

public class ModuleCyclerFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private ModuleCyclerFragment target;

  /**
   * These are kept apart from the fragment fields so unbind can still detach the listeners after
   * it has nulled those fields.
   */
  private View weekTimeLayoutView;

  private View startTimeLayoutView;

  private View endTimeLayoutView;

  private View confirmView;

  @UiThread
  public ModuleCyclerFragment_ViewBinding(final ModuleCyclerFragment target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is missing or has the wrong type, so a layout
    // mismatch fails at bind time.
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.mPassword, "field 'mPassword'", EditText.class);
    target.mWeekTimeText = Utils.findRequiredViewAsType(source, R.id.mWeekTimeText, "field 'mWeekTimeText'", TextView.class);
    // Clickable views are found once and then cast, so a single lookup serves both the field and
    // its listener.
    view = Utils.findRequiredView(source, R.id.mWeekTimeLayout, "field 'mWeekTimeLayout' and method 'onClick'");
    target.mWeekTimeLayout = Utils.castView(view, R.id.mWeekTimeLayout, "field 'mWeekTimeLayout'", LinearLayout.class);
    weekTimeLayoutView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding the click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mStartTimeText = Utils.findRequiredViewAsType(source, R.id.mStartTimeText, "field 'mStartTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mStartTimeLayout, "field 'mStartTimeLayout' and method 'onClick'");
    target.mStartTimeLayout = Utils.castView(view, R.id.mStartTimeLayout, "field 'mStartTimeLayout'", LinearLayout.class);
    startTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEndTimeText = Utils.findRequiredViewAsType(source, R.id.mEndTimeText, "field 'mEndTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mEndTimeLayout, "field 'mEndTimeLayout' and method 'onClick'");
    target.mEndTimeLayout = Utils.castView(view, R.id.mEndTimeLayout, "field 'mEndTimeLayout'", LinearLayout.class);
    endTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mConfirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = Utils.castView(view, R.id.mConfirm, "field 'mConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleCyclerFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;
    target.mWeekTimeText = null;
    target.mWeekTimeLayout = null;
    target.mStartTimeText = null;
    target.mStartTimeLayout = null;
    target.mEndTimeText = null;
    target.mEndTimeLayout = null;
    target.mConfirm = null;

    // Clearing the listeners stops the views from holding the fragment through their anonymous
    // listeners.
    weekTimeLayoutView.setOnClickListener(null);
    weekTimeLayoutView = null;
    startTimeLayoutView.setOnClickListener(null);
    startTimeLayoutView = null;
    endTimeLayoutView.setOnClickListener(null);
    endTimeLayoutView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
