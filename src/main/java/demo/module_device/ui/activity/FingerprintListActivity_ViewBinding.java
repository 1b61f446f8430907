/*
 * Connects the four annotated view fields of FingerprintListActivity to the views with matching
 * ids and clears them again on unbind. Each lookup is required and cast to the field's type, so a
 * missing view or wrong type fails at binding time.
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

public class FingerprintListActivity_ViewBinding implements Unbinder {
  private FingerprintListActivity target;

  @UiThread
  public FingerprintListActivity_ViewBinding(FingerprintListActivity target) {
    // With no source view given, the activity's window decor view is the root searched for every
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FingerprintListActivity_ViewBinding(FingerprintListActivity target, View source) {
    this.target = target;

    target.mSearch = Utils.findRequiredViewAsType(source, R.id.mFpSearch, "field 'mSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mPullToRefreshLayout, "field 'mPullToRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerprintListActivity target = this.target;
    // Unbind works once: target is nulled before the fields are cleared, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mRecyclerView = null;
    target.mPullToRefreshLayout = null;
    target.mTitleBar = null;
  }
}
