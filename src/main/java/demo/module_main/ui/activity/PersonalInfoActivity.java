/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone and password. initView
 * fills the views from SharedManager keys. Taps on the four rows open, in turn, a circular image
 * picker, a nickname input dialog, the change-phone route, or a change-password dialog whose
 * checked input goes to the presenter. Picker results pass from onActivityResult into picDialog,
 * which calls back getImageList, and that uploads the first file. onHandleMessage reacts to tagged
 * events by writing the same SharedManager keys initView reads and refreshing the views, or by
 * showing a toast; a password-change success sends the user back to login.
 */
package demo.module_main.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import demo.module_main.R;
import demo.module_main.R2;
import demo.module_main.contract.IPersonalInfoContract;
import demo.module_main.presenter.PersonalInfoPresenter;

import java.io.File;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import library.base.BaseApplication;
import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.share.SharedManager;
import library.common.util.CommonDialogUtils;
import library.common.util.LogUtils;
import library.common.util.entity.DialogBean;
import library.common.util.glide.GlideUtil;
import library.multiple_pictures_selector.PicSelectorUtils;
import library.multiple_pictures_selector.bean.ImageItem;
import library.multiple_pictures_selector.dialog.ShowDialogUtil;
import library.multiple_pictures_selector.listener.GetSelectorImage;
import library.multiple_pictures_selector.utils.SelectItemType;
import library.multiple_pictures_selector.utils.ShapeItem;
import library.router.Router;
import library.signal.bean.BaseBleEvent;

/**
 * Registers this screen under an ARouter path, so other modules open it by that string through
 * Router rather than by class.
 */
@Route(path = "/module_main/PersonalInfoActivity")
public class PersonalInfoActivity extends BaseFragmentActivity<PersonalInfoPresenter> implements IPersonalInfoContract.IView,GetSelectorImage{
    /**
     * 头像
     */
    @BindView(R2.id.img_head)
    ImageView imgHead;
    /**
     * 头像项
     */
    @BindView(R2.id.rl_head_pic)
    RelativeLayout rlHeadPic;
    /**
     * 昵称
     */
    @BindView(R2.id.tv_nick_name)
    TextView tvNickName;
    /**
     * 昵称项
     */
    @BindView(R2.id.rl_nick_name)
    RelativeLayout rlNickName;
    /**
     * 手机号
     */
    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    /**
     * 手机更改项
     */
    @BindView(R2.id.rl_phone)
    RelativeLayout rlPhone;
    /**
     * 密码修改区域
     */
    @BindView(R2.id.rl_modify_password)
    RelativeLayout rlModifyPassword;
    /**
     * 头像图片选择 dialog
     */
    ShowDialogUtil picDialog;
    @Override
    protected int returnLayoutId() {
        return R.layout.activity_personalinfo;
    }

    @Override
    protected PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter();
    }

    /**
     * Each value falls back to an empty string when its SharedManager key is missing, so a first
     * launch shows blank fields instead of failing.
     */
    @Override
    protected void initView() {
        //加载头像
        String headerImgUrl = SharedManager.getInstance().getValue("key_user_mappheadimgurl","");
        // The same circular load is repeated in onHandleMessage after an avatar upload, so the new
        // picture replaces the old one in place.
        GlideUtil.loadCircleImgNoChache(this,headerImgUrl,imgHead);
        //加载手机号
        String mphone = SharedManager.getInstance().getValue("key_user_mphone","");
        tvPhone.setText(mphone);
        //加载nikename
        String nikename = SharedManager.getInstance().getValue("key_user_mnickname","");
        tvNickName.setText(nikename);
    }

    @Override
    protected void onHandleMessage(BaseBleEvent event) {
        // Dispatches on the event's string tag; any tag not listed falls to default and is still
        // shown as a toast.
        switch (event.actionTag){
            case "uploadheadimg_success":
                // Only a String payload is stored under key_user_mappheadimgurl and displayed; any
                // other payload leaves the current avatar untouched.
                if(event.data instanceof String){
                    SharedManager.getInstance().setValue("key_user_mappheadimgurl", (String) event.data);
                    GlideUtil.loadCircleImgNoChache(this, (String) event.data, imgHead);
                }
                break;
            case "uploadheadimg_fail":
                showToast(event);
                break;
            case "changenikename_success":
                // Writing the nickname back to key_user_mnickname keeps the stored value in step
                // with the label, so the next initView shows the new name.
                SharedManager.getInstance().setValue("key_user_mnickname", (String) event.data);
                tvNickName.setText((String) event.data);
                showToast(getString(R.string.modify_nikename_success));
                break;
            case "changenikename_fail":
                showToast(event);
                break;
            // On success the whole activity stack is closed, key_is_login is set to false and the
            // login route is opened, so the user must sign in again with the new password.
            case "changepassword_success":
                showToast(event);
                //关闭掉所有页面
                BaseApplication.getInstance().killAllActivity();
                //修改登录状态
                SharedManager.getInstance().setValue("key_is_login",false);
                //跳转到登录页
                Router.getInstance().startActivity(this,"/module_login/LoginActivity");
                break;
            case "changepassword_fail":
                showToast(event);
                break;
            default:
                showToast(event);
                break;
        }
    }

    /**
     * Butter Knife wires all four rows to this one handler, and the view id picks the branch.
     */
    @OnClick({R2.id.rl_head_pic, R2.id.rl_nick_name, R2.id.rl_phone, R2.id.rl_modify_password})
    public void onClick(View view) {
        int id = view.getId();
        // The picker is kept in picDialog with this activity as its GetSelectorImage listener,
        // because onActivityResult has to hand the camera or gallery result back to it.
        if (id == R.id.rl_head_pic) {
            //更换图片
            picDialog = new PicSelectorUtils.Builder()
                    .setShapeItem(ShapeItem.Circular)//圆形
                    .setSelectorImageListener(this)
                    .build()
                    .show();
            // Single-selection mode is the case getImageList reports as SingleItem, the only one
            // that triggers an upload.
            picDialog.showSingleItem(this);
        } else if (id == R.id.rl_nick_name) {
            //修改昵称
            Map<String,Integer> hintMap = new HashMap<>();
            // Keys are display strings and values are view ids in the dialog: the title goes to
            // head_text and the length hint to ed_password.
            hintMap.put(getString(R.string.input_nikename), library.common.R.id.head_text);
            hintMap.put(getString(R.string.nikename_length), library.common.R.id.ed_password);
            Map<Integer,Integer> maxLengthMap = new HashMap<>();
            // Only one field is configured here, so an ordinary HashMap keyed by the value 12 is
            // enough.
            maxLengthMap.put(12, library.common.R.id.ed_password);
            Map<Integer,Integer> inputMap = new HashMap<>();
            inputMap.put(InputType.TYPE_CLASS_TEXT,R.id.ed_password);
            new CommonDialogUtils.Builder()
                    .setActivity(this)
                    .setTextViewBinder(hintMap)
                    .setMaxLengthBind(maxLengthMap)
                    .setInputType(inputMap)
                    .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                        @Override
                        public void onCancel() {
                            LogUtils.i("取消输入");
                        }

                        @Override
                        public void onOk(DialogBean dialogBean) {
                            // TextUtils.isEmpty rejects only null or zero-length input, so a
                            // nickname made of spaces still reaches the presenter.
                            if(TextUtils.isEmpty(dialogBean.data1)){
                                showToast(getString(R.string.input_nikename));
                                return;
                            }
                            //提交nikename
                            mPresenter.changeNikeName(dialogBean.data1);
                        }
                    })
                    .build()
                    .showInputDialog();

        } else if (id == R.id.rl_phone) {
            //跳转更换手机页面
            Router.getInstance().startActivity(this, "/module_person/ChangePhoneActivity");
        } else if (id == R.id.rl_modify_password) {
            //调用修改密码dialog
            Map<String,Integer> hintMap = new HashMap<>();
            // Three hints go to one dialog: its title, the old-password field and the new-password
            // field.
            hintMap.put(getString(R.string.mypassword), R.id.head_text);
            hintMap.put(getString(R.string.input_old_password), R.id.old_password);
            hintMap.put(getString(R.string.input_new_password), R.id.new_password);
            // Both fields need the same key value 12, and a HashMap would keep only the later
            // entry. IdentityHashMap with two distinct Integer objects keeps one entry per field,
            // and inputMap below works the same way.
            Map<Integer,Integer> maxLengthMap = new IdentityHashMap<>();
            maxLengthMap.put(new Integer(12), R.id.old_password);
            maxLengthMap.put(new Integer(12), R.id.new_password);
            Map<Integer,Integer> inputMap = new IdentityHashMap<>();
            inputMap.put(new Integer(InputType.TYPE_CLASS_TEXT),R.id.old_password);
            inputMap.put(new Integer(InputType.TYPE_CLASS_TEXT),R.id.new_password);
            new CommonDialogUtils.Builder()
                    .setActivity(this)
                    .setTextViewBinder(hintMap)
                    .setMaxLengthBind(maxLengthMap)
                    .setInputType(inputMap)
                    .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                        @Override
                        public void onCancel() {
                            LogUtils.i("取消输入");
                        }

                        @Override
                        public void onOk(DialogBean dialogBean) {
                            // Checks run in order: old password empty, new password empty, new
                            // length outside 6–12, new equal to old; the first failure shows a
                            // toast and stops. For example, old "abc123" and new "abc12" (5 chars)
                            // gives input_new_password_error, and the presenter is never called.
                            if(TextUtils.isEmpty(dialogBean.data1)){
                                showToast(getString(R.string.input_old_password));
                                return;
                            }
                            if(TextUtils.isEmpty(dialogBean.data2)){
                                showToast(getString(R.string.input_new_password));
                                return;
                            }
                            //只验证新密码长度
                            if(dialogBean.data2.length() < 6 || dialogBean.data2.length() >12){
                                showToast(getString(R.string.input_new_password_error));
                                return;
                            }
                            //判断旧密码 和 新密码 是否相同
                            if(dialogBean.data1.equals(dialogBean.data2)){
                                showToast(getString(R.string.input_same_password));
                                return;
                            }
                            LogUtils.i(" onOk");
                            //密码修改
                            mPresenter.changePassWord(dialogBean.data1,dialogBean.data2);

                        }
                    })
                    .build()
                    .showChangePwdDialog();
        }
    }

    /**
     * picDialog is null until the avatar row has been tapped; in that case only super handles the
     * result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(" 从图片返回 1");
        if(picDialog != null){
            picDialog.startScreen(this,requestCode,resultCode,data);
        }
    }

    /**
     * 选择的图片 返回结果
     * @param photoList 图片信息集合
     * @param fileList 文件集合
     */
    @Override
    public void getImageList(List<ImageItem> photoList, List<File> fileList, SelectItemType selectItemType) {
        // An empty file list, such as when the picker produced nothing usable, gives the
        // upload-failed toast and no presenter call.
        if(fileList.size() <= 0){
            showToast(getString(R.string.upload_imgfail));
            return;
        }
        // Only SingleItem uploads, and only fileList.get(0) is sent; every other selection type is
        // ignored.
        switch (selectItemType){
            case SingleItem://单选
                //图片上传逻辑
                LogUtils.i("RxObserver 单选 :  file : " + fileList.get(0).getName());
                mPresenter.uploadHeadImg(fileList.get(0));
                break;
            default:
                break;
        }
    }
}
