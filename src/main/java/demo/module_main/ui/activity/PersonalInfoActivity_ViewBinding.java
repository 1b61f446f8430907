/*
 * Connects PersonalInfoActivity's fields to views in its layout and sends row clicks to its
 * onClick. The one-argument constructor uses the window's decor view as the source. The
 * two-argument constructor looks up each required view by id, throwing if it is missing or of the
 * wrong type, assigns the field, and keeps the four clickable rows so unbind can detach their
 * listeners. unbind clears the target's fields and listeners and may run only once.
 */
package demo.module_main.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import demo.module_main.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * These four fields hold the clickable rows only so that unbind can remove their click listeners
   * later.
   */
  private View view2131493076;

  private View view2131493078;

  private View view2131493079;

  private View view2131493077;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    // Lookup and cast are done separately here so the same View reference can be both stored in a
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_head_pic, "field 'rlHeadPic' and method 'onClick'");
    target.rlHeadPic = Utils.castView(view, R.id.rl_head_pic, "field 'rlHeadPic'", RelativeLayout.class);
    view2131493076 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // processed on the next frame, so a quick double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nick_name, "field 'rlNickName' and method 'onClick'");
    target.rlNickName = Utils.castView(view, R.id.rl_nick_name, "field 'rlNickName'", RelativeLayout.class);
    view2131493078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    view2131493079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The password row has no content view bound to a field, only the row itself with its click
    // handler.
    view = Utils.findRequiredView(source, R.id.rl_modify_password, "field 'rlModifyPassword' and method 'onClick'");
    target.rlModifyPassword = Utils.castView(view, R.id.rl_modify_password, "field 'rlModifyPassword'", RelativeLayout.class);
    view2131493077 = view;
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
    PersonalInfoActivity target = this.target;
    // A null target means unbind has already run; a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.rlHeadPic = null;
    target.tvNickName = null;
    target.rlNickName = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.rlModifyPassword = null;

    // Removing each listener drops the anonymous class that references the activity, so the rows
    // no longer keep it reachable.
    view2131493076.setOnClickListener(null);
    view2131493076 = null;
    view2131493078.setOnClickListener(null);
    view2131493078 = null;
    view2131493079.setOnClickListener(null);
    view2131493079 = null;
    view2131493077.setOnClickListener(null);
    view2131493077 = null;
  }
}
