/*
 * Generated Butter Knife binder that wires the settings activity's toggles, rows, language label
 * and logout button to its fields, and routes clicks on four of those views to the activity's
 * single onClick. The constructor does all lookups and listener setup at once; unbind later clears
 * the same fields and listeners. Each binder instance can be unbound once.
 */
package demo.module_person.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import demo.module_person.R;

/**
 * Holds the target activity plus the four clickable views, so unbind can detach their listeners
 * after the activity fields are already nulled.
 */
public class SettingForPersonActivity_ViewBinding implements Unbinder {
  private SettingForPersonActivity target;

  private View changeLanguageView;

  private View btnLoginOutView;

  private View rlVoiceView;

  private View rlVibrateView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public SettingForPersonActivity_ViewBinding(SettingForPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingForPersonActivity_ViewBinding(final SettingForPersonActivity target, View source) {
    this.target = target;

    View view;
    // The "field ..." strings only go into the exception that Butter Knife throws when a required
    // view is missing or has the wrong type.
    target.tbVoice = Utils.findRequiredViewAsType(source, R.id.tb_voice, "field 'tbVoice'", ToggleButton.class);
    target.tbVibrate = Utils.findRequiredViewAsType(source, R.id.tb_vibrate, "field 'tbVibrate'", ToggleButton.class);
    // Clickable views are first found untyped, then cast, so one lookup serves both the field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.changeLanguage, "field 'changeLanguage' and method 'onClick'");
    target.changeLanguage = Utils.castView(view, R.id.changeLanguage, "field 'changeLanguage'", RelativeLayout.class);
    changeLanguageView = view;
    // The debouncing listener drops further clicks until the current one has been dispatched, so
    // rapid taps do not reach onClick twice; all four views share onClick, which must branch on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLanguage = Utils.findRequiredViewAsType(source, R.id.mLanguage, "field 'mLanguage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_loginOut, "field 'btnLoginOut' and method 'onClick'");
    target.btnLoginOut = Utils.castView(view, R.id.btn_loginOut, "field 'btnLoginOut'", Button.class);
    btnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_voice, "field 'rlVoice' and method 'onClick'");
    target.rlVoice = Utils.castView(view, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    rlVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vibrate, "field 'rlVibrate' and method 'onClick'");
    target.rlVibrate = Utils.castView(view, R.id.rl_vibrate, "field 'rlVibrate'", RelativeLayout.class);
    rlVibrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingForPersonActivity target = this.target;
    // Clearing target first makes a second unbind call fail fast instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbVoice = null;
    target.tbVibrate = null;
    target.changeLanguage = null;
    target.mLanguage = null;
    target.btnLoginOut = null;
    target.rlVoice = null;
    target.rlVibrate = null;

    // Listeners are removed so the anonymous classes no longer hold the activity once the views
    // outlive it.
    changeLanguageView.setOnClickListener(null);
    changeLanguageView = null;
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
    rlVoiceView.setOnClickListener(null);
    rlVoiceView = null;
    rlVibrateView.setOnClickListener(null);
    rlVibrateView = null;
  }
}
