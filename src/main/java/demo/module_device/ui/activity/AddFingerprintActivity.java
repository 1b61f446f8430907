/*
 * Shows the fingerprint-adding instructions and forwards the user to the fingerprint capture
 * screen. initView fills titleMsg with six joined string resources. The Next button, wired by the
 * generated binding, opens GetFingerprintActivity and closes this screen.
 */
package demo.module_device.ui.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import demo.module_device.R;
import demo.module_device.R2;
import demo.module_device.contract.IAddFingerprintContract;
import demo.module_device.presenter.AddFingerprintPresenter;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.router.Router;
import library.signal.bean.BaseBleEvent;

@Route(path = "/module_device/AddFingerprintActivity")
public class AddFingerprintActivity extends BaseFragmentActivity<AddFingerprintPresenter> implements IAddFingerprintContract.IView {

    @BindView(R2.id.titleMsg)
    TextView titleMsg;
    @BindView(R2.id.btnNext)
    Button btnNext;
    @Override
    protected int returnLayoutId() {
        return R.layout.activity_addfingerprint;
    }

    @Override
    protected AddFingerprintPresenter createPresenter() {
        return new AddFingerprintPresenter();
    }

    @Override
    protected void initView() {
        setLinkText();
    }

    /**
     * Bluetooth events are ignored on this screen.
     */
    @Override
    protected void onHandleMessage(BaseBleEvent event) {

    }

    /**
     * Finishing after routing keeps this instruction page out of the back stack.
     */
    @OnClick(R2.id.btnNext)
    public void onClick() {
        Router.getInstance().startActivity(this, "/module_device/GetFingerprintActivity");
        AddFingerprintActivity.this.finish();
    }

    /**
     * The six parts are joined with no separator, so any spacing or line breaks must be inside the
     * strings themselves; nothing is shown if titleMsg is unbound.
     */
    public void setLinkText() {
        String text1 = getString(R.string.add_fingerprint_text1);
        String text2 = getString(R.string.add_fingerprint_text2);
        String text3 = getString(R.string.add_fingerprint_text3);
        String text4 = getString(R.string.add_fingerprint_text4);
        String text5 = getString(R.string.add_fingerprint_text5);
        String text6 = getString(R.string.add_fingerprint_text6);
        if (titleMsg != null)
            titleMsg.setText(text1 + text2 + text3 + text4 + text5 + text6);
    }
}
