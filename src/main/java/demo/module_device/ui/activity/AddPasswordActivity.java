/*
 * Lets the user choose one of three password pages, then turns the result of an add-password
 * upload into a jump to AddResultActivity. initView looks up three fragments by route and pages
 * them in a CustomViewPager that a RadioGroup drives. It starts on the first tab. insertPwdToDb
 * builds a PasswordBean record for a new password and hands it, with the AddUserPwdBean, to the
 * presenter's synPwdListFromDbToNet. onHandleMessage reacts to the sync success and failure
 * events: it packs the beans into a Bundle under the keys AddResultActivity reads, starts that
 * screen and finishes this one.
 */
package demo.module_device.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;

import demo.module_device.R;
import demo.module_device.R2;
import demo.module_device.contract.IAddPasswordContract;
import demo.module_device.presenter.AddPasswordPresenter;
import demo.module_device.ui.activity.view.CustomViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.base.mvp.v.fragment.BaseFragment;
import library.common.share.SharedManager;
import library.common.util.LogUtils;
import library.router.Router;
import library.signal.bean.AddUserPwdBean;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.gendao.PasswordBean;
import library.signal.device_async.GetUserInfoListAsync;
import library.signal.utils.StringChangeTool;

@Route(path = "/module_device/AddPasswordActivity")
public class AddPasswordActivity extends BaseFragmentActivity<AddPasswordPresenter> implements IAddPasswordContract.IView {

    @BindView(R2.id.mRadioGroup)
    RadioGroup mRadioGroup;

    @BindView(R2.id.contentContainer)
    CustomViewPager contentContainer;

    /**
     * Backs the pager adapter; the order of this list decides which tab index shows which page.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        // Clearing first stops pages from piling up if initView runs again on the same instance.
        fragments.clear();

        // Each lookup may return null, and only non-null fragments are added, so the list can hold
        // fewer than three pages.
        BaseFragment moduleForeverFragment = (BaseFragment) Router.getInstance()
                .getFragment(this, "/module_device/ModuleForeverFragment");

        if (moduleForeverFragment != null) {
            LogUtils.i("RxExceptionHandler add moduleForeverFragment");
            fragments.add(moduleForeverFragment);
        }

        BaseFragment moduleStageFragment = (BaseFragment) Router.getInstance()
                .getFragment(this, "/module_device/ModuleStageFragment");

        if (moduleStageFragment != null) {
            LogUtils.i("RxExceptionHandler add moduleStageFragment");
            fragments.add(moduleStageFragment);
        }

        BaseFragment moduleCycleFragment = (BaseFragment) Router.getInstance()
                .getFragment(this, "/module_device/ModuleCyclerFragment");
        LogUtils.i("RxExceptionHandler add moduleCycleFragment = " + moduleCycleFragment);
        if (moduleCycleFragment != null) {
            LogUtils.i("RxExceptionHandler add moduleCycleFragment");
            fragments.add(moduleCycleFragment);
        }

        contentContainer.setScanScroll(false);
        // The adapter reads fragments directly, so getCount always matches the current list size.
        contentContainer.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so
        // switching tabs does not recreate them.
        contentContainer.setOffscreenPageLimit(2);
        if (mRadioGroup != null) {
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    group.check(checkedId);
                    // Indices 0, 1 and 2 assume all three pages were added in forever, stage,
                    // cycle order. If a lookup returned null, the later pages shift down one
                    // place.
                    if (checkedId == R.id.foreverRadioButton) {
                        LogUtils.i("RxExceptionHandler " + "永久密码 "+fragments.size() + " checkedId : R.id.foreverRadioButton");
                        if (contentContainer != null) {
                            contentContainer.setCurrentItem(0, true);
                        }
                    } else if (checkedId == R.id.stageRadioButton) {
                        LogUtils.i("RxExceptionHandler " + "阶段密码 "+fragments.size() + " checkedId : R.id.stageRadioButton");
                        if (contentContainer != null) {
                            contentContainer.setCurrentItem(1, true);
                        }
                    } else if (checkedId == R.id.cycleRadioButton) {
                        LogUtils.i("RxExceptionHandler " + "周期密码 "+fragments.size() + " checkedId : R.id.cycleRadioButton");
                        if (contentContainer != null) {
                            contentContainer.setCurrentItem(2, true);
                        }
                    }
                }
            });
        }
        // Checking the first button here fires the listener above, so the pager starts on page 0.
        mRadioGroup.check(R.id.foreverRadioButton);
    }

    @Override
    protected void onHandleMessage(BaseBleEvent baseBleEvent) {
        // Events with any other tag are ignored.
        switch (baseBleEvent.actionTag) {
            case "syn_password_from_db_to_net_succ":
                // Navigation happens only when data is a PasswordBean and data2 is an
                // AddUserPwdBean; otherwise the event is dropped and this screen stays open.
                if (baseBleEvent.data instanceof PasswordBean) {
                    PasswordBean passwordBean = (PasswordBean) baseBleEvent.data;
                    if (baseBleEvent.data2 instanceof AddUserPwdBean) {
                        AddUserPwdBean addUserPwdBean = (AddUserPwdBean) baseBleEvent.data2;
                        Bundle bundle = new Bundle();
                        // Stored as a Boolean, which AddResultActivity reads back with
                        // getBooleanExtra; true selects its success layout.
                        bundle.putSerializable("ResultMessage_Status", true);
                        bundle.putParcelable("ResultMessage_PasswordBean", passwordBean);
                        bundle.putSerializable("ResultMessage_Bean", addUserPwdBean);
                        Router.getInstance().startActivity(this, "/module_device/AddResultActivity", bundle);
                        finish();
                    }
                }
                break;
            case "syn_password_from_db_to_net_faild":
                // The toast shows for every failure event, but the result screen opens only when
                // data carries the AddUserPwdBean. No PasswordBean is passed on this path.
                showToast(getString(R.string.upload_faild));
                if (baseBleEvent.data instanceof AddUserPwdBean) {
                    AddUserPwdBean addUserPwdBean = (AddUserPwdBean) baseBleEvent.data;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ResultMessage_Status", false);
                    bundle.putSerializable("ResultMessage_Bean", addUserPwdBean);
                    Router.getInstance().startActivity(this, "/module_device/AddResultActivity", bundle);
                    finish();
                }
                break;
        }
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_addpassword;
    }

    @Override
    protected AddPasswordPresenter createPresenter() {
        return new AddPasswordPresenter();
    }

    //生成密码记录 并同步到云端
    public void insertPwdToDb(GetUserInfoListAsync.UserType userType, AddUserPwdBean addUserPwdBean) {
        // Builds a fresh record from several sources. The device id comes from shared storage, or
        // is an empty string when unset. The type code and name come from userType, and the MAC
        // from CurrentMacBean. The password id is used as given, and the insert time is in epoch
        // milliseconds.
        PasswordBean currentPassBean = new PasswordBean();
        currentPassBean.setDid(SharedManager.getInstance().getValue("key_current_did_value", ""));
        currentPassBean.setBleType(userType.getCode());
        currentPassBean.setPsdName(userType.getCodeMsg());
        String currentBleMac = new CurrentMacBean().getCurrentBleMac();
        currentPassBean.setBleMac(currentBleMac);
        // String.valueOf leaves the passwordId text as it is, so psdId holds the same hex text
        // that AddResultActivity later shows in decimal.
        currentPassBean.setPsdId(String.valueOf(addUserPwdBean.passwordId));
        currentPassBean.setInserTime(new Date().getTime());
        // A resource code is generated only when the bean has none, so an existing code is never
        // replaced.
        if (currentPassBean.getResourceCode() == null) {
            currentPassBean.setResourceCode(StringChangeTool.GetStreamNumber());
        }
        // When no presenter is attached, the record is built and then dropped.
        if (mPresenter != null) {
            mPresenter.synPwdListFromDbToNet(currentPassBean, addUserPwdBean);
        }
    }
}
