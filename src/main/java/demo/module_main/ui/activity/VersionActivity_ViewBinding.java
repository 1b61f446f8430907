/*
 * Binds eight views of the version screen to the activity's fields, throwing at construction if
 * any id is missing or not of the expected type, and clears them again in unbind. Unlike the
 * settings binding, it registers no listeners, so unbind only nulls fields.
 */
package demo.module_main.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import demo.module_main.R;

public class VersionActivity_ViewBinding implements Unbinder {
  private VersionActivity target;

  @UiThread
  public VersionActivity_ViewBinding(VersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionActivity_ViewBinding(VersionActivity target, View source) {
    this.target = target;

    target.mDeviceCode = Utils.findRequiredViewAsType(source, R.id.mDeviceCode, "field 'mDeviceCode'", TextView.class);
    target.mDeviceMode = Utils.findRequiredViewAsType(source, R.id.mDeviceMode, "field 'mDeviceMode'", TextView.class);
    target.getHwVerStr = Utils.findRequiredViewAsType(source, R.id.getHwVerStr, "field 'getHwVerStr'", TextView.class);
    target.getWareVerStr = Utils.findRequiredViewAsType(source, R.id.getWareVerStr, "field 'getWareVerStr'", TextView.class);
    target.getBleVerStr = Utils.findRequiredViewAsType(source, R.id.getBleVerStr, "field 'getBleVerStr'", TextView.class);
    target.getVoiceVerStr = Utils.findRequiredViewAsType(source, R.id.getVoiceVerStr, "field 'getVoiceVerStr'", TextView.class);
    target.getProductinfoStr = Utils.findRequiredViewAsType(source, R.id.getProductinfoStr, "field 'getProductinfoStr'", TextView.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mPullToRefreshLayout, "field 'mPullToRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionActivity target = this.target;
    // A second unbind throws, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, VersionActivity's BLE callbacks see null fields and skip their
    // updates.
    target.mDeviceCode = null;
    target.mDeviceMode = null;
    target.getHwVerStr = null;
    target.getWareVerStr = null;
    target.getBleVerStr = null;
    target.getVoiceVerStr = null;
    target.getProductinfoStr = null;
    target.mPullToRefreshLayout = null;
  }
}
