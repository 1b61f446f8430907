/*
 * Binds the fragment's views from the inflated layout and sends each clickable view's clicks to
 * the fragment's onClick. Views that react to clicks are kept in fields so unbind can detach their
 * listeners. unbind clears both the fragment's fields and these references and may run only once.
 */
package demo.module_splash.v.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import demo.module_splash.R;

public class ModulePersonFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind. A null value marks the bindings as already
   * cleared.
   */
  private ModulePersonFragment target;

  /**
   * Only views that have a click handler are kept here. The plain text views need no listener
   * removal.
   */
  private View imgHeadView;
  private View llInfoView;
  private View firmwareUpdateView;
  private View unsoActivityView;
  private View serviceHelpView;
  private View aboutUsView;
  private View checkVersionView;
  private View consumerHotlineView;
  private View settingPersonView;

  @UiThread
  public ModulePersonFragment_ViewBinding(final ModulePersonFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method that needed it in that error.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onClick'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
    imgHeadView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not
    // open two screens or start two firmware runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "field 'llInfo' and method 'onClick'");
    target.llInfo = Utils.castView(view, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    llInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click handler are found and cast in a single step.
    target.hasNewVersion = Utils.findRequiredViewAsType(source, R.id.hasNewVersion, "field 'hasNewVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.firmware_update, "field 'firmware_update' and method 'onClick'");
    target.firmware_update = Utils.castView(view, R.id.firmware_update, "field 'firmware_update'", LinearLayout.class);
    firmwareUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.hasNewFirVersion = Utils.findRequiredViewAsType(source, R.id.hasNewFirVersion, "field 'hasNewFirVersion'", TextView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unso_activity, "field 'unsoActivity' and method 'onClick'");
    target.unsoActivity = Utils.castView(view, R.id.unso_activity, "field 'unsoActivity'", LinearLayout.class);
    unsoActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_help, "field 'serviceHelp' and method 'onClick'");
    target.serviceHelp = Utils.castView(view, R.id.service_help, "field 'serviceHelp'", LinearLayout.class);
    serviceHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onClick'");
    target.aboutUs = Utils.castView(view, R.id.about_us, "field 'aboutUs'", LinearLayout.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_version, "field 'checkVersion' and method 'onClick'");
    target.checkVersion = Utils.castView(view, R.id.check_version, "field 'checkVersion'", LinearLayout.class);
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.consumer_hotline, "field 'consumerHotline' and method 'onClick'");
    target.consumerHotline = Utils.castView(view, R.id.consumer_hotline, "field 'consumerHotline'", LinearLayout.class);
    consumerHotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_person, "field 'settingPerson' and method 'onClick'");
    target.settingPerson = Utils.castView(view, R.id.setting_person, "field 'settingPerson'", LinearLayout.class);
    settingPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModulePersonFragment target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment's null checks, as in initView and refreshUserInfo,
    // skip views that are no longer bound.
    target.imgHead = null;
    target.llInfo = null;
    target.hasNewVersion = null;
    target.firmware_update = null;
    target.hasNewFirVersion = null;
    target.tv_nick_name = null;
    target.tv_phone = null;
    target.unsoActivity = null;
    target.serviceHelp = null;
    target.aboutUs = null;
    target.checkVersion = null;
    target.consumerHotline = null;
    target.settingPerson = null;

    // Listeners are removed so the views no longer hold a reference back to the fragment.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    llInfoView.setOnClickListener(null);
    llInfoView = null;
    firmwareUpdateView.setOnClickListener(null);
    firmwareUpdateView = null;
    unsoActivityView.setOnClickListener(null);
    unsoActivityView = null;
    serviceHelpView.setOnClickListener(null);
    serviceHelpView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    consumerHotlineView.setOnClickListener(null);
    consumerHotlineView = null;
    settingPersonView.setOnClickListener(null);
    settingPersonView = null;
  }
}
