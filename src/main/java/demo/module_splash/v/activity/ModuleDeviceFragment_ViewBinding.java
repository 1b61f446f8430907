/*
 * Fills the device fragment's fields from its root view and sends clicks on the buy button and the
 * right title image to the fragment's onClick through debounced listeners. Unbinding clears those
 * fields, removes both listeners and drops the view references, so the views stop holding the
 * fragment. A second unbind throws instead of passing silently.
 */
package demo.module_splash.v.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import demo.module_splash.R;

import library.common.util.TitleBar;

public class ModuleDeviceFragment_ViewBinding implements Unbinder {
  private ModuleDeviceFragment target;

  /**
   * Kept only so unbind can detach the click listeners it set.
   */
  private View goBuyView;
  private View rightImageView;

  @UiThread
  public ModuleDeviceFragment_ViewBinding(final ModuleDeviceFragment target, View source) {
    this.target = target;

    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mPullToRefreshLayout, "field 'mPullToRefreshLayout'", SmartRefreshLayout.class);
    // The description string names the field and method in the error thrown when the view is
    // absent from the layout.
    View view = Utils.findRequiredView(source, R.id.goBuy, "field 'goBuy' and method 'onClick'");
    target.goBuy = Utils.castView(view, R.id.goBuy, "field 'goBuy'", Button.class);
    goBuyView = view;
    // The debouncing listener collapses rapid repeated taps into one call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.shiteDown = Utils.findRequiredViewAsType(source, R.id.shiteDown, "field 'shiteDown'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // This view gets a click handler but no field on the fragment.
    view = Utils.findRequiredView(source, R.id.rightImage, "method 'onClick'");
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshLayout = null;
    target.goBuy = null;
    target.shiteDown = null;
    target.mTitleBar = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their references to the fragment.
    goBuyView.setOnClickListener(null);
    goBuyView = null;
    rightImageView.setOnClickListener(null);
    rightImageView = null;
  }
}
