/*
 * Binds DoorLockRecordActivity's view fields and its two click handlers. The constructor looks up
 * each required view under the source view (the window's decor view by default), casts it and
 * stores it on the activity. mLockTime and mLockSMode get debounced listeners that forward to the
 * activity's onClick. unbind nulls the fields and detaches those listeners; a second call throws
 * IllegalStateException.
 */
package demo.module_device.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import demo.module_device.R;

import library.common.util.TitleBar;

public class DoorLockRecordActivity_ViewBinding implements Unbinder {
  private DoorLockRecordActivity target;

  /**
   * Kept so unbind can still detach the listeners after the activity's fields are nulled.
   */
  private View lockTimeView;
  private View lockSModeView;

  @UiThread
  public DoorLockRecordActivity_ViewBinding(DoorLockRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorLockRecordActivity_ViewBinding(final DoorLockRecordActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the quoted field and method in its message if the id is missing from
    // the source view.
    view = Utils.findRequiredView(source, R.id.mLockTime, "field 'mLockTime' and method 'onClick'");
    target.mLockTime = Utils.castView(view, R.id.mLockTime, "field 'mLockTime'", LinearLayout.class);
    lockTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLockSMode, "field 'mLockSMode' and method 'onClick'");
    target.mLockSMode = Utils.castView(view, R.id.mLockSMode, "field 'mLockSMode'", LinearLayout.class);
    lockSModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mPullToRefreshLayout, "field 'mPullToRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // target is copied first, because this.target is nulled before the fields are cleared.
    DoorLockRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLockTime = null;
    target.mLockSMode = null;
    target.mRecyclerView = null;
    target.mPullToRefreshLayout = null;
    target.mTitleBar = null;

    lockTimeView.setOnClickListener(null);
    lockTimeView = null;
    lockSModeView.setOnClickListener(null);
    lockSModeView = null;
  }
}
