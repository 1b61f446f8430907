/*
 * Butter Knife view binding for AddDeviceActivity: the constructor looks up five required views in
 * the given root and writes them into the activity's fields, and unbind clears them again. The
 * one-argument constructor uses the window's decor view as root, so it can only succeed once the
 * layout holding these views is set.
 */
package demo.module_device.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import demo.module_device.R;
import demo.module_device.manager.RoundCicleView;
import demo.module_device.manager.ScrollTextView;

import library.common.util.TitleBar;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity activity;

  @UiThread
  public AddDeviceActivity_ViewBinding(AddDeviceActivity activity) {
    // Delegates with the decor view as the search root.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceActivity_ViewBinding(AddDeviceActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType throws if a view is missing or of another type, naming the field in
    // the message.
    activity.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    activity.mRoundCicleView = Utils.findRequiredViewAsType(source, R.id.mRoundCicleView, "field 'mRoundCicleView'", RoundCicleView.class);
    activity.mScrollTextView = Utils.findRequiredViewAsType(source, R.id.mScrollTextView, "field 'mScrollTextView'", ScrollTextView.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    activity.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mPullToRefreshLayout, "field 'mPullToRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceActivity target = this.activity;
    // A second unbind throws, because the activity reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mTitleBar = null;
    target.mRoundCicleView = null;
    target.mScrollTextView = null;
    target.mRecyclerView = null;
    target.mPullToRefreshLayout = null;
  }
}
