/*
 * Binds the hotline screen's views to its activity. The constructor looks up the dial-number row
 * and the phone text by id and stores them in the activity's fields. Taps on the row go to the
 * activity's onClick through a debouncing listener. unbind clears those fields and detaches the
 * listener, and calling it a second time throws IllegalStateException.
 */
package demo.module_person.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import demo.module_person.R;

public class ConsumerHotlineActivity_ViewBinding implements Unbinder {
  private ConsumerHotlineActivity target;

  /**
   * Holds the row separately so unbind can still detach its listener after the activity's field
   * has been nulled.
   */
  private View dialNumberView;

  @UiThread
  public ConsumerHotlineActivity_ViewBinding(ConsumerHotlineActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumerHotlineActivity_ViewBinding(final ConsumerHotlineActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_dial_number, "field 'llDialNumber' and method 'onClick'");
    target.llDialNumber = Utils.castView(view, R.id.ll_dial_number, "field 'llDialNumber'", LinearLayout.class);
    dialNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumerHotlineActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDialNumber = null;
    target.tvPhone = null;

    dialNumberView.setOnClickListener(null);
    dialNumberView = null;
  }
}
