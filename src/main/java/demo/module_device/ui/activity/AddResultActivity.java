/*
 * Shows the outcome of adding a card, fingerprint or password, and lets the user rename the new
 * entry. initView reads a status flag and a Serializable bean from the launching intent. The flag
 * picks the success or failure visuals, and the bean's concrete type sets userType, the label and
 * the id shown in decimal. The rename button opens an input dialog, and the typed name goes to the
 * presenter method for that userType. Rename events arriving through onHandleMessage then redraw
 * the text with the new name, and confirm and the failure button both close the screen.
 */
package demo.module_device.ui.activity;

import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import demo.module_device.R;
import demo.module_device.R2;
import demo.module_device.contract.IAddResuitContract;
import demo.module_device.presenter.AddResuitPresenter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.util.CommonDialogUtils;
import library.common.util.LogUtils;
import library.common.util.ToastUtils;
import library.common.util.entity.DialogBean;
import library.signal.bean.AddFpBean;
import library.signal.bean.AddUserPwdBean;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CardCntBean;
import library.signal.bean.gendao.PasswordBean;
import library.signal.device_async.GetUserInfoListAsync;

@Route(path = "/module_device/AddResultActivity")
public class AddResultActivity extends BaseFragmentActivity<AddResuitPresenter> implements IAddResuitContract.IView {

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
     * At most one of the three beans below is set, the one matching the intent bean's type; the
     * others stay null.
     */
    CardCntBean cardBean;

    AddFpBean fpBean;

    AddUserPwdBean pwdBean;

    /**
     * Set only on the success path, when the intent carries a PasswordBean; it is what
     * onRenameClick passes to the presenter.
     */
    PasswordBean passwordBean;

    /**
     * Kept so that rename events can rebuild the message with the same type prefix.
     */
    private String typeLabel = "";

    /**
     * Stays CC_USER_TYPE_NONE if the intent bean is none of the three known types; a rename
     * confirmation then calls no presenter method.
     */
    private GetUserInfoListAsync.UserType userType = GetUserInfoListAsync.UserType.CC_USER_TYPE_NONE;

    @Override
    protected void initView() {

        // A missing status extra counts as failure.
        boolean addResultStatus = getIntent().getBooleanExtra("ResultMessage_Status", false);
        Serializable bean = getIntent().getSerializableExtra("ResultMessage_Bean");
        if (addResultStatus) {
            showSuccessState();
            //正确情况下 可以获取到对应的 密码实例
            Parcelable parcelable = getIntent().getParcelableExtra("ResultMessage_PasswordBean");
            if (parcelable instanceof PasswordBean) {
                passwordBean = (PasswordBean) parcelable;
            }

            // An unknown or null bean leaves the heading text untouched, while the success or
            // failure visuals still show.
            if (bean instanceof CardCntBean) {
                cardBean = (CardCntBean) bean;
                this.userType = GetUserInfoListAsync.UserType.CC_USER_TYPE_CARD;
                typeLabel = getString(R.string.add_result_card);
                // cardID is held as hex text, so for example "1A" is shown as 26.
                String id = parseHexId(cardBean.cardID);
                showSuccessResult(typeLabel,id);
            } else if (bean instanceof AddFpBean) {
                fpBean = (AddFpBean) bean;
                this.userType = GetUserInfoListAsync.UserType.CC_USER_TYPE_FP;
                typeLabel = getString(R.string.add_result_fingerprint);
                String id = parseHexId(fpBean.fpId);
                showSuccessResult(typeLabel,id);
            } else if (bean instanceof AddUserPwdBean) {
                pwdBean = (AddUserPwdBean) bean;
                this.userType = GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD;
                typeLabel = getString(R.string.add_result_password);
                String id = parseHexId(pwdBean.passwordId);
                showSuccessResult(typeLabel,id);
            }

        } else {
            // Mirrors the success branch but uses the failure suffix and never reads a
            // PasswordBean.
            showFailureState();

            if (bean instanceof CardCntBean) {
                cardBean = (CardCntBean) bean;
                this.userType = GetUserInfoListAsync.UserType.CC_USER_TYPE_CARD;
                typeLabel = getString(R.string.add_result_card);
                String id = parseHexId(cardBean.cardID);
                showFailureResult(typeLabel,id);
            } else if (bean instanceof AddFpBean) {
                fpBean = (AddFpBean) bean;
                this.userType = GetUserInfoListAsync.UserType.CC_USER_TYPE_FP;
                typeLabel = getString(R.string.add_result_fingerprint);
                String id = parseHexId(fpBean.fpId);
                showFailureResult(typeLabel,id);
            } else if (bean instanceof AddUserPwdBean) {
                pwdBean = (AddUserPwdBean) bean;
                this.userType = GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD;
                typeLabel = getString(R.string.add_result_password);
                String id = parseHexId(pwdBean.passwordId);
                showFailureResult(typeLabel,id);
            }

        }
        // titleBar comes from the base activity and may be absent, hence the check.
        if (titleBar != null) {
            titleBar.titleText.setText(getString(R.string.add_result_title));
        }
    }

    /**
     * Reads id as base 16 and returns its decimal text, so "ff" becomes "255". Any parse failure
     * returns the input unchanged: null, non-hex text, or a value above Integer.MAX_VALUE such as
     * "FFFFFFFF".
     */
    private String parseHexId(String id) {
        try {
            String finalId = "" + Integer.parseInt(id, 16);
            return finalId;
        } catch (Exception e) {
            e.fillInStackTrace();
            return id;
        }

    }

    /**
     * Writes label, id and the success suffix into tvName, colouring only the id gray. For a
     * 4-character label and id "26", the span covers offsets 4 to 6. A null or empty id returns
     * early and leaves the previous text in place.
     */
    private void showSuccessResult(String nameLabel, String id) {
        if (tvName != null) {
            if (TextUtils.isEmpty(id)) {
                return;
            }
            String endString = getString(R.string.add_success);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(nameLabel + id + endString);
            // The span bounds come from the label alone and from label plus id, so they stay
            // correct whatever the suffix length.
            stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_defult)), nameLabel.length(), (nameLabel + id).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvName.setText(stringBuilder);
        }
    }

    /**
     * Same layout as showSuccessResult, with the upload-failed string as the suffix.
     */
    private void showFailureResult(String nameLabel, String id) {
        if (tvName != null) {
            if (TextUtils.isEmpty(id)) {
                return;
            }
            String endString = getString(R.string.upload_faild);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(nameLabel + id + endString);
            stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_defult)), nameLabel.length(), (nameLabel + id).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvName.setText(stringBuilder);
        }
    }

    @Override
    protected void onHandleMessage(BaseBleEvent baseBleEvent) {
        // After a rename, the new name takes the place of the numeric id in the message, and the
        // tag decides which suffix is used.
        switch (baseBleEvent.actionTag) {
            case "syn_resuit_rename_succ":
                if (baseBleEvent.data instanceof String) {
                    String inputName = (String) baseBleEvent.data;
                    showSuccessResult(typeLabel, inputName);
                }
                break;
            case "syn_resuit_rename_faild":
                if (baseBleEvent.data instanceof String) {
                    String inputName = (String) baseBleEvent.data;
                    showFailureResult(typeLabel, inputName);
                }
                break;
        }
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_addresult;
    }

    @Override
    protected AddResuitPresenter createPresenter() {
        return new AddResuitPresenter();
    }

    @OnClick({R2.id.tv_rename, R2.id.tv_confirm, R2.id.btnFaild})
    public void onClick(View v) {
        // All three bound buttons share this handler, so it branches on the clicked view's id.
        int i = v.getId();
        if (i == R.id.tv_rename) {
            onRenameClick(passwordBean);
        } else if (i == R.id.tv_confirm) {
            finish();
        } else if (i == R.id.btnFaild) {
            finish();
        }

    }

    /**
     * Opens an input dialog for a new name. In maps, the keys are the texts to show and the values
     * are the view ids that receive them. The other two maps configure the ed_password field
     * through the builder.
     */
    public void onRenameClick(final PasswordBean bean) {
        Map<String, Integer> maps = new HashMap<String, Integer>();
        maps.put(getString(R.string.set_rename), R.id.head_text);
        maps.put(getString(R.string.input_name), R.id.ed_password);
        Map<Integer, Integer> idMaps = new HashMap<>();
        idMaps.put(12, R.id.ed_password);
        Map<Integer, Integer> idTypes = new HashMap<>();
        idTypes.put(1, R.id.ed_password);
        new CommonDialogUtils.Builder()
                .setActivity(AddResultActivity.this)
                .setTextViewBinder(maps)
                .setMaxLengthBind(idMaps)
                .setInputType(idTypes)
                .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                    @Override
                    public void onCancel() {
                        LogUtils.i("RxExceptionHandler " + "取消输入");
                    }

                    @Override
                    public void onOk(DialogBean bean1) {
                        // An empty name shows a hint toast and sends nothing, so the entry keeps
                        // its old name.
                        if (TextUtils.isEmpty(bean1.data1)) {
                            ToastUtils.showToast(AddResultActivity.this, getString(R.string.input_name), 0);
                            return;
                        }
                        LogUtils.i(" onOk : " + bean1.toString());
                        if (mPresenter != null) {
                            // The name is routed by the userType set in initView;
                            // CC_USER_TYPE_NONE matches no case, so nothing is sent.
                            switch (userType) {
                                case CC_USER_TYPE_CARD:
                                    mPresenter.synCardNameToNet(bean, bean1.data1);
                                    break;
                                case CC_USER_TYPE_FP:
                                    mPresenter.synFingerNameToNet(bean, bean1.data1);
                                    break;
                                case CC_USER_TYPE_PWD:
                                    mPresenter.synPwdNameToNet(bean, bean1.data1);
                                    break;
                            }
                        }
                    }
                }).build()
                .showInputDialog();
    }

    /**
     * Shows the success image and the success button block, and hides the failure button;
     * showFailureState does the reverse.
     */
    private void showSuccessState() {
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
