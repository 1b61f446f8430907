/*
 * Binds a CreatePasswordActivity's password field and button to views found under a source view,
 * and routes debounced button clicks to the activity's no-argument onClick. unbind reverses this
 * once: it clears both fields and detaches the listener, and it throws if the bindings were
 * already cleared.
 */
package demo.module_device.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import demo.module_device.R;

public class CreatePasswordActivity_ViewBinding implements Unbinder {
  private CreatePasswordActivity target;

  private View buttonView;

  @UiThread
  public CreatePasswordActivity_ViewBinding(CreatePasswordActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePasswordActivity_ViewBinding(final CreatePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.mPassword, "field 'mPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mButton, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.mButton, "field 'mButton'", Button.class);
    // Kept so unbind can remove the click listener after the target has been cleared.
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePasswordActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;
    target.mButton = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
