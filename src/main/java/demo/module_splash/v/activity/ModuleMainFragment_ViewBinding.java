/*
 * Binds the fragment's annotated fields to views in the inflated layout and wires the add-device
 * click, and unbind undoes both. The constructor looks up each required view by id and stores it
 * in the target. unbind clears the fields and the listener, and a second call throws.
 */
package demo.module_splash.v.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import demo.module_splash.R;
import demo.module_splash.v.view.SlidingView;

import library.common.util.TitleBar;

public class ModuleMainFragment_ViewBinding implements Unbinder {
  private ModuleMainFragment target;

  /**
   * Kept so unbind can remove the click listener after the target field is cleared.
   */
  private View addDeviceView;

  @UiThread
  public ModuleMainFragment_ViewBinding(final ModuleMainFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.addDevice, "field 'addDevice' and method 'onClick'");
    target.addDevice = Utils.castView(view, R.id.addDevice, "field 'addDevice'", RelativeLayout.class);
    addDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Each lookup throws if the id is missing or the view is of another type.
    target.noDevice = Utils.findRequiredViewAsType(source, R.id.noDevice, "field 'noDevice'", LinearLayout.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slideView, "field 'slideView'", SlidingView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.SurplusElectricity = Utils.findRequiredViewAsType(source, R.id.SurplusElectricity, "field 'SurplusElectricity'", TextView.class);
    target.bluetoothStatus = Utils.findRequiredViewAsType(source, R.id.bluetoothStatus, "field 'bluetoothStatus'", ImageView.class);
    target.bluetoothStatusString = Utils.findRequiredViewAsType(source, R.id.bluetoothStatusString, "field 'bluetoothStatusString'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.hasDevice = Utils.findRequiredViewAsType(source, R.id.hasDevice, "field 'hasDevice'", LinearLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleMainFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addDevice = null;
    target.noDevice = null;
    target.slideView = null;
    target.progressBar = null;
    target.SurplusElectricity = null;
    target.bluetoothStatus = null;
    target.bluetoothStatusString = null;
    target.mRecyclerView = null;
    target.hasDevice = null;
    target.mTitleBar = null;

    // Removing the listener stops a later click from reaching a fragment whose views are unbound.
    addDeviceView.setOnClickListener(null);
    addDeviceView = null;
  }
}
