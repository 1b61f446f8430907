/*
 * Connects AddResultActivity's six view fields to the layout and sends clicks on the rename,
 * failure and confirm buttons to its onClick. The three clickable views are kept in fields, so
 * that unbind can detach their listeners as well as null the activity's fields.
 */
package demo.module_device.ui.activity;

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

import demo.module_device.R;

public class AddResultActivity_ViewBinding implements Unbinder {
  private AddResultActivity target;

  /**
   * Held only so that unbind can remove the click listeners set in the constructor.
   */
  private View renameView;
  private View faildView;
  private View confirmView;

  @UiThread
  public AddResultActivity_ViewBinding(AddResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddResultActivity_ViewBinding(final AddResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType and findRequiredView throw when an id is absent, and castView throws
    // on the wrong view type, so every field is non-null once the constructor returns.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_rename, "field 'tvRename' and method 'onClick'");
    target.tvRename = Utils.castView(view, R.id.tv_rename, "field 'tvRename'", Button.class);
    renameView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not run
    // onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same onClick receives all three views and tells them apart by id.
        target.onClick(p0);
      }
    });
    target.btnSucc = Utils.findRequiredViewAsType(source, R.id.btnSucc, "field 'btnSucc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnFaild, "field 'btnFaild' and method 'onClick'");
    target.btnFaild = Utils.castView(view, R.id.btnFaild, "field 'btnFaild'", Button.class);
    faildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddResultActivity target = this.target;
    // this.target is cleared before the fields, so a second unbind trips this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.mImageView = null;
    target.tvRename = null;
    target.btnSucc = null;
    target.btnFaild = null;
    target.tvConfirm = null;

    // Removing the listeners stops the anonymous listener objects, which hold the activity, from
    // keeping it reachable through the views.
    renameView.setOnClickListener(null);
    renameView = null;
    faildView.setOnClickListener(null);
    faildView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
