/*
 * Binds a DoorCardListActivity's search box, list, refresh layout and title bar to views found
 * under a source view, and clears them again on unbind. Each lookup is "required", so a missing or
 * wrongly typed view fails while binding instead of leaving a null field. unbind may run only
 * once, because it throws after the target has been cleared.
 */
package demo.module_device.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import demo.module_device.R;

import library.common.util.TitleBar;

public class DoorCardListActivity_ViewBinding implements Unbinder {
  private DoorCardListActivity target;

  @UiThread
  public DoorCardListActivity_ViewBinding(DoorCardListActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorCardListActivity_ViewBinding(DoorCardListActivity target, View source) {
    this.target = target;

    target.mSearch = Utils.findRequiredViewAsType(source, R.id.mFpSearch, "field 'mSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mPullToRefreshLayout, "field 'mPullToRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorCardListActivity target = this.target;
    // The target is cleared before the fields, so a repeated call throws here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mRecyclerView = null;
    target.mPullToRefreshLayout = null;
    target.mTitleBar = null;
  }
}
