/*
 * ButterKnife binding for ModuleForeverFragment: it finds the password field and confirm button,
 * routes debounced confirm clicks to the fragment's no-argument onClick, and on unbind nulls both
 * fields and the listener, throwing if called twice.
 */
package demo.module_device.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import demo.module_device.R;

public class ModuleForeverFragment_ViewBinding implements Unbinder {
  private ModuleForeverFragment target;

  private View confirmView;

  @UiThread
  public ModuleForeverFragment_ViewBinding(final ModuleForeverFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws here with the field named in the message.
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.mPassword, "field 'mPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mConfirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = Utils.castView(view, R.id.mConfirm, "field 'mConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleForeverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;
    target.mConfirm = null;

    // Removing the listener drops the button's reference to the fragment.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
