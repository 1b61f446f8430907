/*
 * Connects the activity's annotated view fields to views in its layout and sends clicks on the
 * rename, confirm and failure buttons to the activity's onClick. The constructor must run after
 * the layout is set, because every lookup is required. unbind reverses all of this and may run
 * only once.
 */
package demo.module_splash.v.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import demo.module_splash.R;

public class AddDeviceResultActivity_ViewBinding implements Unbinder {
  private AddDeviceResultActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewTvRename;

  private View viewTvConfirm;

  private View viewBtnFaild;

  @UiThread
  public AddDeviceResultActivity_ViewBinding(AddDeviceResultActivity target) {
    // With only the activity given, views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceResultActivity_ViewBinding(final AddDeviceResultActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the view is missing from the layout or has the wrong type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_rename, "field 'tvRename' and method 'onClick'");
    target.tvRename = Utils.castView(view, R.id.tv_rename, "field 'tvRename'", Button.class);
    viewTvRename = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnSucc = Utils.findRequiredViewAsType(source, R.id.btnSucc, "field 'btnSucc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnFaild, "field 'btnFaild' and method 'onClick'");
    target.btnFaild = Utils.castView(view, R.id.btnFaild, "field 'btnFaild'", Button.class);
    viewBtnFaild = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", Button.class);
    viewTvConfirm = view;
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
    AddDeviceResultActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.tvName = null;
    target.mImageView = null;
    target.tvRename = null;
    target.btnSucc = null;
    target.btnFaild = null;
    target.tvConfirm = null;

    // Removing the listeners stops the views from calling back into an activity whose fields are
    // now null.
    viewTvRename.setOnClickListener(null);
    viewTvRename = null;
    viewBtnFaild.setOnClickListener(null);
    viewBtnFaild = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
