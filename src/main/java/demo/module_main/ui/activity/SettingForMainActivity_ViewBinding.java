/*
 * Binds the settings activity's views from its layout to its fields and routes clicks from seven
 * rows to the activity's single onClick handler. The constructor looks up each id under the source
 * view, failing fast if one is missing or of the wrong type, and keeps its own reference to every
 * clickable row. unbind reverses this: it may be called at most once, nulls the activity's view
 * fields and detaches each stored listener so nothing keeps the activity reachable.
 */
package demo.module_main.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.warkiz.widget.IndicatorSeekBar;

import demo.module_main.R;

public class SettingForMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SettingForMainActivity target;

  /**
   * The seven clickable views are held here as well as on the activity, so unbind can still remove
   * their listeners after it has nulled the activity's fields.
   */
  private View versionView;
  private View normalUnlockRelativeView;
  private View doubleCheckRelativeView;
  private View bleOpenRelativeView;
  private View languageView;
  private View lockDirectionView;
  private View managerPasswordView;

  /**
   * Constructor for activities: it uses the window's decor view as the root, so every id is
   * searched across the whole window content.
   */
  @UiThread
  public SettingForMainActivity_ViewBinding(SettingForMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingForMainActivity_ViewBinding(final SettingForMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names both the field and the
    // onClick method that depend on it.
    view = Utils.findRequiredView(source, R.id.mVersion, "field 'mVersion' and method 'onClick'");
    target.mVersion = Utils.castView(view, R.id.mVersion, "field 'mVersion'", RelativeLayout.class);
    versionView = view;
    // The anonymous listener captures target, so each registered listener holds the activity until
    // unbind clears it. The debouncing base class ignores clicks that arrive before it re-enables
    // itself, so a rapid double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mPullToRefreshLayout, "field 'mPullToRefreshLayout'", SmartRefreshLayout.class);
    // The toggles themselves get no listener here; taps are wired on their surrounding rows
    // (mNormalUnlockRelative, mDoubleCheckRelative, mBleOpenRelative) instead.
    target.mDoubleCheck = Utils.findRequiredViewAsType(source, R.id.mDoubleCheck, "field 'mDoubleCheck'", ToggleButton.class);
    target.mNormalUnlock = Utils.findRequiredViewAsType(source, R.id.mNormalUnlock, "field 'mNormalUnlock'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.mNormalUnlockRelative, "field 'mNormalUnlockRelative' and method 'onClick'");
    target.mNormalUnlockRelative = Utils.castView(view, R.id.mNormalUnlockRelative, "field 'mNormalUnlockRelative'", RelativeLayout.class);
    normalUnlockRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDoubleCheckRelative, "field 'mDoubleCheckRelative' and method 'onClick'");
    target.mDoubleCheckRelative = Utils.castView(view, R.id.mDoubleCheckRelative, "field 'mDoubleCheckRelative'", RelativeLayout.class);
    doubleCheckRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mBleOpen = Utils.findRequiredViewAsType(source, R.id.mBleOpen, "field 'mBleOpen'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.mBleOpenRelative, "field 'mBleOpenRelative' and method 'onClick'");
    target.mBleOpenRelative = Utils.castView(view, R.id.mBleOpenRelative, "field 'mBleOpenRelative'", RelativeLayout.class);
    bleOpenRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLanguageText = Utils.findRequiredViewAsType(source, R.id.mLanguageText, "field 'mLanguageText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLanguage, "field 'mLanguage' and method 'onClick'");
    target.mLanguage = Utils.castView(view, R.id.mLanguage, "field 'mLanguage'", RelativeLayout.class);
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLockDirectionText = Utils.findRequiredViewAsType(source, R.id.mLockDirectionText, "field 'mLockDirectionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLockDirection, "field 'mLockDirection' and method 'onClick'");
    target.mLockDirection = Utils.castView(view, R.id.mLockDirection, "field 'mLockDirection'", RelativeLayout.class);
    lockDirectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mManagerPassword, "field 'mManagerPassword' and method 'onClick'");
    target.mManagerPassword = Utils.castView(view, R.id.mManagerPassword, "field 'mManagerPassword'", RelativeLayout.class);
    managerPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This is the last lookup. If any earlier required view was missing, the constructor has
    // already thrown and the activity is left only partly bound.
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.mSeekbar, "field 'mSeekbar'", IndicatorSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingForMainActivity target = this.target;
    // Guards against a double unbind: this.target is nulled right after, so a second call throws
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersion = null;
    target.mPullToRefreshLayout = null;
    target.mDoubleCheck = null;
    target.mNormalUnlock = null;
    target.mNormalUnlockRelative = null;
    target.mDoubleCheckRelative = null;
    target.mBleOpen = null;
    target.mBleOpenRelative = null;
    target.mLanguageText = null;
    target.mLanguage = null;
    target.mLockDirectionText = null;
    target.mLockDirection = null;
    target.mManagerPassword = null;
    target.mSeekbar = null;

    // Removing the listeners breaks the path from the view hierarchy back to the activity through
    // the anonymous listeners, which hold a reference to target.
    versionView.setOnClickListener(null);
    versionView = null;
    normalUnlockRelativeView.setOnClickListener(null);
    normalUnlockRelativeView = null;
    doubleCheckRelativeView.setOnClickListener(null);
    doubleCheckRelativeView = null;
    bleOpenRelativeView.setOnClickListener(null);
    bleOpenRelativeView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    lockDirectionView.setOnClickListener(null);
    lockDirectionView = null;
    managerPasswordView.setOnClickListener(null);
    managerPasswordView = null;
  }
}
