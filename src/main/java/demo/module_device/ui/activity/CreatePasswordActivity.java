/*
 * Turns a 6 to 12 character password typed by the user into a numeric code tied to the current
 * minute, then opens the share-password screen with that code. onClick checks the length and
 * hex-encodes both the time and the password. It hashes them with SHAUtil and reduces the hash to
 * decimal digit pairs through convertHexPairsToDigits before routing.
 */
package demo.module_device.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import demo.module_device.R;
import demo.module_device.R2;
import demo.module_device.contract.ICreatePasswordContract;
import demo.module_device.presenter.CreatePasswordPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.router.Router;
import library.signal.bean.BaseBleEvent;
import library.signal.utils.AESUtil;
import library.signal.utils.SHAUtil;
import library.signal.utils.StringChangeTool;

@Route(path = "/module_device/CreatePasswordActivity")
public class CreatePasswordActivity extends BaseFragmentActivity<CreatePasswordPresenter> implements ICreatePasswordContract.IView {

    /**
     * Bundle key for the derived code; its value is the class name.
     */
    public static final String Password = "CreatePasswordActivity";

    @BindView(R2.id.mPassword)
    EditText mPassword;

    @BindView(R2.id.mButton)
    Button mButton;

    @Override
    protected void initView() {

    }


    @Override
    protected void onHandleMessage(BaseBleEvent baseBleEvent) {

    }

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_createpassword;
    }

    @Override
    protected CreatePasswordPresenter createPresenter() {
        return new CreatePasswordPresenter();
    }

    @OnClick(R2.id.mButton)
    public void onClick() {
        String password = mPassword.getText().toString();
        // Both bounds are inclusive: 6 and 12 characters pass, while 5 or 13 only get a toast.
        if (password.length() >= 6 && password.length() <= 12) {
            // Stripping the colons leaves twelve digits in yyyyMMddHHmm order. Because the time
            // enters the hash, the same password gives a different code in a different minute.
            String CurrenttimeHHmm = getCurrentMinuteTime().replace(":", "");
            CurrenttimeHHmm = StringChangeTool.str2HexStr(CurrenttimeHHmm);
            password = StringChangeTool.str2HexStr(password);
            String s_info = new SHAUtil().encryptToSHA(AESUtil.dataToByte(CurrenttimeHHmm), AESUtil.dataToByte(password));
            Bundle bundle = new Bundle();
            bundle.putString(Password, convertHexPairsToDigits(s_info));
            Router.getInstance().startActivity(this, "/module_person/SharePasswordActivity", bundle);
        } else {
            Toast.makeText(this, getString(R.string.input_password), Toast.LENGTH_SHORT).show();
        }

    }


    public String getCurrentMinuteTime() {
        Date date = new Date(System.currentTimeMillis());
        // Formats in the device's default time zone, so devices in different zones produce
        // different text for the same instant.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        return formatter.format(date);
    }

    /**
     * Turns each pair of hex digits into its value modulo 100, padded to two decimal digits.
     */
    private String convertHexPairsToDigits(String str) {
        // For example, "3f0a" gives 63 and 10, which are appended as "6310", and a pair worth 7
        // becomes "07" through the padding. An odd-length input drops its last character, and a
        // non-hex pair throws NumberFormatException.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < str.length() / 2; i++) {
            String temp = str.substring(i * 2, 2 * (i + 1));
            int i_int = Integer.parseInt(temp, 16);
            String s = String.valueOf(i_int % 100);
            s = StringChangeTool.bu0(s, 2);
            stringBuffer.append(s);
        }
        return stringBuffer.toString();
    }
}
