/*
 * Wires AddPasswordActivity's RadioGroup and CustomViewPager fields to views found in the
 * activity's view tree, and clears them again on unbind.
 */
package demo.module_device.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import demo.module_device.R;
import demo.module_device.ui.activity.view.CustomViewPager;

public class AddPasswordActivity_ViewBinding implements Unbinder {
  private AddPasswordActivity target;

  @UiThread
  public AddPasswordActivity_ViewBinding(AddPasswordActivity target) {
    // The one-argument form searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPasswordActivity_ViewBinding(AddPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so initView can rely on both fields being set.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPasswordActivity target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.contentContainer = null;
  }
}
