/*
 * Fills the activity's pager and bottom bar fields from its view tree, failing if either view is
 * missing, and clears both fields on unbind.
 */
package demo.module_splash.v.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.roughike.bottombar.BottomBar;

import demo.module_splash.R;
import demo.module_splash.v.view.CustomViewPager;

public class AppBottomBarViewPagerActivity_ViewBinding implements Unbinder {
  private AppBottomBarViewPagerActivity target;

  @UiThread
  public AppBottomBarViewPagerActivity_ViewBinding(AppBottomBarViewPagerActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppBottomBarViewPagerActivity_ViewBinding(AppBottomBarViewPagerActivity target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'container'", CustomViewPager.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppBottomBarViewPagerActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.bottomBar = null;
  }
}
