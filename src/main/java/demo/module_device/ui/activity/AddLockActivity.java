/*
 * Shows the lock-adding instructions before the scan screen. initView writes four joined string
 * resources into titleMsg, and the Next button opens AddDeviceActivity and finishes this activity.
 */
package demo.module_device.ui.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import demo.module_device.R;
import demo.module_device.R2;
import demo.module_device.contract.IAddLockContract;
import demo.module_device.presenter.AddLockPresenter;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.router.Router;
import library.signal.bean.BaseBleEvent;

@Route(path = "/module_device/AddLockActivity")
public class AddLockActivity extends BaseFragmentActivity<AddLockPresenter> implements IAddLockContract.IView {

    @BindView(R2.id.titleMsg)
    TextView titleMsg;
    @BindView(R2.id.tv_next)
    Button tvNext;

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_addlock;
    }

    @Override
    protected AddLockPresenter createPresenter() {
        return new AddLockPresenter();
    }

    @Override
    protected void initView() {
        setLinkText();
    }

    /**
     * No Bluetooth events are handled on this screen.
     */
    @Override
    protected void onHandleMessage(BaseBleEvent event) {

    }

    /**
     * Finishing here means that going back from the scan screen skips this page.
     */
    @OnClick(R2.id.tv_next)
    public void onClick() {
        Router.getInstance().startActivity(this, "/module_device/AddDeviceActivity");
        AddLockActivity.this.finish();
    }

    /**
     * Parts are concatenated without separators; nothing is set when titleMsg is unbound.
     */
    public void setLinkText() {
        String text1 = getString(R.string.add_lock_text1);
        String text2 = getString(R.string.add_lock_text2);
        String text3 = getString(R.string.add_lock_text3);
        String text4 = getString(R.string.add_lock_text4);
        if (titleMsg != null)
            titleMsg.setText(text1 + text2 + text3 + text4);
    }
}
