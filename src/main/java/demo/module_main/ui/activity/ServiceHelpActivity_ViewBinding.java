/*
 * Binds ServiceHelpActivity's single RecyclerView field, using the decor view as the default
 * source, and clears it in unbind, which throws IllegalStateException if called a second time.
 */
package demo.module_main.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import demo.module_main.R;

public class ServiceHelpActivity_ViewBinding implements Unbinder {
  private ServiceHelpActivity target;

  @UiThread
  public ServiceHelpActivity_ViewBinding(ServiceHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceHelpActivity_ViewBinding(ServiceHelpActivity target, View source) {
    this.target = target;

    // A missing view, or one that is not a RecyclerView, throws here during binding, before
    // initView can use the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
