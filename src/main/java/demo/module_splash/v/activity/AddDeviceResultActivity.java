/*
 * Shows the result screen after a device is added. Its initial state comes from the name and did
 * passed in intent extras, and it always opens in the success state. Rename opens an input dialog
 * and sends the new name with the did to the presenter as a RenameDeviceBody. A later bus event
 * then switches the screen to success or failure and shows the returned name. The confirm button
 * and the failure-state button both close the screen.
 */
package demo.module_splash.v.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import demo.module_splash.R;
import demo.module_splash.R2;
import demo.module_splash.contract.IAddDeviceResuitContract;
import demo.module_splash.m.entity.body.RenameDeviceBody;
import demo.module_splash.p.AddDeviceResuitPresenter;

import java.util.HashMap;
import java.util.Map;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.util.CommonDialogUtils;
import library.common.util.LogUtils;
import library.common.util.ToastUtils;
import library.common.util.entity.DialogBean;
import library.signal.bean.BaseBleEvent;

@Route(path = "/module_splash/AddDeviceResultActivity")
public class AddDeviceResultActivity extends BaseFragmentActivity<AddDeviceResuitPresenter> implements IAddDeviceResuitContract.IView {
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.mImageView)
    ImageView mImageView;
    @BindView(R2.id.tv_rename)
    Button tvRename;
    @BindView(R2.id.btnSucc)
    LinearLayout btnSucc;
    @BindView(R2.id.btnFaild)
    Button btnFaild;
    @BindView(R2.id.tv_confirm)
    Button tvConfirm;
    /**
     * Replaced in initView by the intent extra, which is null when the extra was not supplied.
     */
    private String deviceName = "";//设备名
    /**
     * Kept for the rename request; it is never changed after initView.
     */
    private String deviceDid = "";

    @Override
    protected void initView() {
        deviceName = getIntent().getStringExtra("ResultDevice_Bean_Name");
        deviceDid = getIntent().getStringExtra("ResultDevice_Bean_Did");
        // The screen starts in the success state before any rename event arrives.
        showSuccessState();
        showDeviceName(deviceName);
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_adddevice_result;
    }

    @Override
    protected AddDeviceResuitPresenter createPresenter() {
        return new AddDeviceResuitPresenter();
    }

    @Override
    protected void onHandleMessage(BaseBleEvent event) {

        // Only the two rename tags are handled; other tags fall through the switch and are
        // ignored.
        switch (event.actionTag) {
            case "syn_adddevice_resuit_rename_succ":

                // An event whose data is not a String, including null, leaves the screen
                // unchanged.
                if (event.data instanceof String) {
                    String devicename = (String) event.data;
                    showSuccessState();
                    showDeviceName(devicename);
                }
                break;
            case "syn_adddevice_resuit_rename_faild":

                if (event.data instanceof String) {
                    String devicename = (String) event.data;
                    // On a failed rename the screen switches to the failure layout but still shows
                    // the name carried by the event.
                    showFailureState();
                    showDeviceName(devicename);
                }
                break;
        }
    }

    @OnClick({R2.id.tv_rename, R2.id.tv_confirm, R2.id.btnFaild})
    public void onClick(View view) {
        int id = view.getId();
        // The rename path does not close the screen; its outcome comes back later through
        // onHandleMessage.
        if (id == R.id.tv_rename) {
            onRenameClick(deviceDid);


        } else if (id == R.id.tv_confirm) {

            finish();


        } else if (id == R.id.btnFaild) {

            finish();


        }
    }

    public void onRenameClick(String did) {
        Map<String, Integer> map = new HashMap<>();
        // Each entry pairs a text with the dialog view id that shows it: the rename title goes to
        // the header and the input hint to the edit field.
        map.put(getString(R.string.set_rename), R.id.head_text);
        map.put(getString(R.string.input_name), R.id.ed_password);
        Map<Integer, Integer> maxLengthBind = new HashMap<>();
        // Limits the entered name to 12 characters.
        maxLengthBind.put(12, R.id.ed_password);
        Map<Integer, Integer> inputTypeBind = new HashMap<>();
        inputTypeBind.put(InputType.TYPE_CLASS_TEXT, R.id.ed_password);
        new CommonDialogUtils.Builder()
                .setActivity(this)
                .setTextViewBinder(map)
                .setMaxLengthBind(maxLengthBind)
                .setInputType(inputTypeBind)
                .setCallback(new CommonDialogUtils.IOnAlertCallback() {

                    @Override
                    public void onCancel() {
                        LogUtils.i("RxExceptionHandler 取消输入");
                    }

                    @Override
                    public void onOk(DialogBean bean) {
                        // An empty name only shows a toast and sends no request.
                        if (TextUtils.isEmpty(bean.data1)) {
                            ToastUtils.showToast(AddDeviceResultActivity.this, getString(R.string.input_name), 0);
                            return;
                        }
                        LogUtils.i(" onOk : " + bean.toString());
                        // No request is sent if the presenter is missing.
                        if (mPresenter != null) {
                            // The did comes from the onRenameClick parameter, captured by the
                            // dialog callback, not from the field at the time of the click.
                            RenameDeviceBody renameDeviceBody = new RenameDeviceBody(did, bean.data1);

                            mPresenter.renameDeviceName(renameDeviceBody);
                        }
                    }
                }).build()
                .showInputDialog()
        ;
    }

    private void showDeviceName(String deviceName) {

        // Guards against event-driven calls after the views have been unbound.
        if (tvName != null) {
            tvName.setText(deviceName);
        }
    }

    private void showSuccessState() {
        // The success and failure states each show one of btnSucc or btnFaild and hide the other,
        // together with a matching image.
        mImageView.setImageDrawable(getResources().getDrawable(R.drawable.img_success_result));
        btnSucc.setVisibility(View.VISIBLE);
        btnFaild.setVisibility(View.GONE);
    }

    private void showFailureState() {
        mImageView.setImageDrawable(getResources().getDrawable(R.drawable.img_failure_result));
        btnSucc.setVisibility(View.GONE);
        btnFaild.setVisibility(View.VISIBLE);
    }

}
