/*
 * Screen that shows a one-time password passed in by intent, stamped with the current time, and
 * lets the user copy it or share it through a share sheet. initView fills the two text views;
 * onClick reads the password back from the displayed text, refuses an empty value, and then either
 * copies it or opens the share sheet with per-platform text. Views are injected by the generated
 * binder before initView uses them.
 */
package demo.module_person.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.facade.annotation.Route;

import demo.module_person.R;
import demo.module_person.R2;
import demo.module_person.contract.ISharePasswordContract;
import demo.module_person.presenter.SharePasswordPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.signal.bean.BaseBleEvent;

import onekeyshare.OnekeyShare;
import onekeyshare.ShareContentCustomizeCallback;

@Route(path = "/module_person/SharePasswordActivity")
public class SharePasswordActivity extends BaseFragmentActivity<SharePasswordPresenter> implements ISharePasswordContract.IView {

    @BindView(R2.id.tv_text)
    TextView tvText;
    @BindView(R2.id.tv_otp)
    TextView tvOtp;
    @BindView(R2.id.tv_copy_otp)
    Button tvCopyOtp;
    @BindView(R2.id.mBtnshare)
    Button mBtnshare;
    /**
     * Intent extra key under which the caller passes the password string.
     */
    public static final String Password = "CreatePasswordActivity";
    /**
     * Share text with a single %s that String.format replaces with the password; it is used for
     * all three handled platforms.
     */
    String shareTemplate = "星河智能分享一次密码:%s, 密码有效期为10分钟,为了您和家人的安全,请妥善保管密码。";

    @Override
    protected void initView() {
        // If the extra is absent, the view shows nothing and onClick later rejects the empty text.
        tvOtp.setText(getIntent().getStringExtra(Password));
        // Produces year, month, day and hour:minute with Chinese unit characters, and that string
        // fills the placeholder of share_password_text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
        tvText.setText(getString(R.string.share_password_text, simpleDateFormat.format(new Date())));
    }


    @Override
    protected int returnLayoutId() {
        return R.layout.activity_sharepassword;
    }

    @Override
    protected SharePasswordPresenter createPresenter() {
        return new SharePasswordPresenter();
    }

    /**
     * 密码分享
     * 调用第三方分享接口，通过引入sharesdk共享库实现第三方分享
     */
    @OnClick({R2.id.tv_copy_otp, R2.id.mBtnshare})
    public void onClick(View v) {
        // Reads from the view rather than the intent, so whatever is displayed is what gets copied
        // or shared.
        final String otp = tvOtp.getText().toString();
        if (TextUtils.isEmpty(otp)) {
            Toast.makeText(this, getString(R.string.error_share), Toast.LENGTH_SHORT).show();
            return;
        }
        int id = v.getId();
        // Ids come from R here while the annotation uses R2; both name the same layout views.
        if (id == R.id.tv_copy_otp) {
            SharePasswordActivity.CopyToClipboard(this, otp);
        } else if (id == R.id.mBtnshare) {
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            // The callback runs per chosen platform: QQ and WeChat are forced to plain-text shares
            // with the formatted message, SMS only gets the text, and any other platform keeps its
            // default parameters.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if (platform.getName().equals(QQ.NAME)) {
                        shareParams.setShareType(Platform.SHARE_TEXT);
                        shareParams.setText(String.format(shareTemplate, otp));
                    }
                    if (platform.getName().equals(Wechat.NAME)) {
                        shareParams.setShareType(Platform.SHARE_TEXT);
                        shareParams.setText(String.format(shareTemplate, otp));
                    }
                    if (platform.getName().equals(ShortMessage.NAME)) {
                        shareParams.setText(String.format(shareTemplate, otp));
                    }
                }
            });
            // Opens the share sheet; the result of sharing is not observed here.
            oks.show(this);
        }
    }

    /**
     * 复制密码
     */
    public static void CopyToClipboard(Context context, String str) {
        // Uses the older android.content clipboard API, which stores plain text, then confirms
        // with a toast.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(str);
        Toast.makeText(context, context.getString(R.string.copy_to_clipboard), Toast.LENGTH_SHORT).show();
    }

    /**
     * Bluetooth events delivered by the base class are ignored on this screen.
     */
    @Override
    protected void onHandleMessage(BaseBleEvent msg) {


    }
}
