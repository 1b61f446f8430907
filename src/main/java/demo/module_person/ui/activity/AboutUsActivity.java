/*
 * About screen that writes the installed app's version name into a text view at setup and ignores
 * every incoming event.
 */
package demo.module_person.ui.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import demo.module_person.R;
import demo.module_person.contract.IAboutUsContract;
import demo.module_person.presenter.AboutUsPresenter;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.util.LogUtils;
import library.signal.bean.BaseBleEvent;

@Route(path = "/module_person/AboutUsActivity")
public class AboutUsActivity extends BaseFragmentActivity<AboutUsPresenter> implements IAboutUsContract.IView {

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected AboutUsPresenter createPresenter() {
        return new AboutUsPresenter();
    }

    @Override
    protected void initView() {
        try {
            // The version comes from the package manager for this app's own package, so it matches
            // what is installed.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.person_about_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the version view keeps its layout text, and only a log line records the
            // error.
            LogUtils.e("AboutUsActivity : " + e.getMessage());
        }
    }

    /**
     * Empty: this screen reacts to no events.
     */
    @Override
    protected void onHandleMessage(BaseBleEvent msg) {
    }
}
