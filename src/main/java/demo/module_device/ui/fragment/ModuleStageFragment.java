/*
 * Screen for adding a staged password valid between two date-times. The user enters a password of
 * at least six characters and picks start and end on year-to-minute pickers; confirm then queues
 * connect, handshake, common-password-data and add-password steps with the phased type and both
 * dates. Picker callbacks write startDate and endDate, which the confirm branch reads, and
 * setTimeText refreshes the labels. On success the record is labelled and passed to insertPwdToDb
 * of the hosting AddPasswordActivity.
 */
package demo.module_device.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import demo.module_device.R;
import demo.module_device.contract.IModuleStageContract;
import demo.module_device.presenter.ModuleStagePresenter;
import demo.module_device.ui.activity.AddPasswordActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import library.base.mvp.v.fragment.BaseFragment;
import library.signal.BleDeviceProcess;
import library.signal.bean.AddUserPwdBean;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CurrentMacBean;
import library.signal.callback.AddUserPwdCallBack;
import library.signal.device_async.GetUserInfoListAsync;
import library.signal.in_struct.AddUserPwdRequest;
import library.signal.interceptor.AddUserPwdInterceptor;
import library.signal.interceptor.ConnectInterceptor;
import library.signal.interceptor.GetCommPwdDataInterceptor;
import library.signal.interceptor.HandShakeInterceptor;

@Route(path = "/module_device/ModuleStageFragment")
public class ModuleStageFragment extends BaseFragment<ModuleStagePresenter> implements IModuleStageContract.IView {
    @BindView(R.id.mPassword)
    EditText mPassword;
    @BindView(R.id.mStartTimeText)
    TextView mStartTimeText;
    @BindView(R.id.mStartTimeLayout)
    LinearLayout mStartTimeLayout;
    @BindView(R.id.mEndTimeText)
    TextView mEndTimeText;
    @BindView(R.id.mEndTimeLayout)
    LinearLayout mEndTimeLayout;
    @BindView(R.id.mConfirm)
    Button mConfirm;
    /**
     * Both default to the construction moment, and start is created first, so its milliseconds
     * never exceed end's; an untouched form is rejected if both land in the same millisecond.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();

    /**
     * Shows both defaults; setTimeText skips null views.
     */
    @Override
    protected void initView(View view) {
        setTimeText(mStartTimeText, startDate);
        setTimeText(mEndTimeText, endDate);
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.fragment_modulestage;
    }

    @Override
    protected ModuleStagePresenter createPresenter() {
        return new ModuleStagePresenter();
    }

    /**
     * Hides the keyboard, then branches on the id. The two layout clicks open a picker preset to
     * the current value, and its callback stores the new date and refreshes the label; only
     * mConfirm starts device work.
     */
    @OnClick({R.id.mStartTimeLayout, R.id.mEndTimeLayout, R.id.mConfirm})
    public void onClick(View view) {
        int id = view.getId();
        hideInput();
        if (id == R.id.mStartTimeLayout) {
            showTimePicker(new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    startDate = date;
                    setTimeText(mStartTimeText, startDate);
                }
            }, startDate);
        } else if (id == R.id.mEndTimeLayout) {
            showTimePicker(new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    endDate = date;
                    setTimeText(mEndTimeText, endDate);
                }
            }, endDate);
        } else if (id == R.id.mConfirm) {
            // Returns once the bindings are cleared, since unbind nulls mPassword.
            if (mPassword == null) {
                return;
            }
            String password = mPassword.getText().toString();
            // An empty password or one under six characters is rejected; "abcde" fails.
            if (TextUtils.isEmpty(password) || password.length() < 6) {
                showToast(getString(R.string.input_password));
                return;
            }
            if (startDate != null && endDate != null) {
                // Start must be strictly earlier in epoch milliseconds, so a start and end at the
                // same minute of the same day are rejected.
                if (startDate.getTime() >= endDate.getTime()) {
                    showToast(getString(R.string.time_error));
                    return;
                }
            }

            // Clears the queue, then adds the steps in order: connect to the current MAC,
            // handshake (both allowed to retry), read common password data, and add a phased
            // password with the chosen start and end but no weekday. The fragment acts as dialog
            // callback and task listener.
            new BleDeviceProcess.Builder(getActivity())
                    .clearQueueFirst()
                    .addBaseProtity(new ConnectInterceptor.Builder()
                            .setMac(new CurrentMacBean().getCurrentBleMac())
                            .setDialogCallback(this)
                            .setTaskListener(this)
                            .setCanRetry(true)
                            .build())
                    .addBaseProtity(new HandShakeInterceptor.Builder()
                            .setDialogCallback(this)
                            .setCanRetry(true)
                            .build())
                    .addBaseProtity(new GetCommPwdDataInterceptor.Builder()
                            .setDialogCallback(this)
                            .setTaskListener(this)
                            .build())
                    .addBaseProtity(new AddUserPwdInterceptor.Builder()
                            .setDialogCallback(this)
                            .setTaskListener(this)
                            .setPasswordData(password)
                            .setPwdType(AddUserPwdRequest.PwdType.CC_PWD_TYPE_USER_PHASED)
                            .setStartDate(startDate).setEndDate(endDate)
                            .setPwdCallBack(new AddUserPwdCallBack() {
                                // Labels the record as a staged password; the cast needs
                                // AddPasswordActivity as host.
                                @Override
                                public void addSuccess(AddUserPwdBean pwdBean) {
                                    pwdBean.setNameType(getString(R.string.add_stage_password));
                                    ((AddPasswordActivity) getActivity()).insertPwdToDb(GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD, pwdBean);
                                }
                            })
                            .build())
                    .build();
        }
    }

    /**
     * The type array enables the year, month, day, hour and minute wheels and hides seconds, which
     * matches the minute precision of setTimeText.
     */
    private void showTimePicker(OnTimeSelectListener listener, Date date) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), listener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .isCenterLabel(true)
                .setDividerColor(getResources().getColor(R.color.main_color_green))
                .setDate(selectedDate)
                .build();
        pvTime.show();
    }

    /**
     * Formats as zero-padded year-month-day and 24-hour hour:minute, so five past nine in the
     * morning shows its time part as 09:05; the label drops seconds, which the stored Date may
     * still hold.
     */
    private void setTimeText(TextView textView, Date date) {
        if (textView == null) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = sdf.format(date);
        textView.setText(time);
    }

    @Override
    protected void onHandleMessage(BaseBleEvent event) {
    }

    /**
     * Closes the soft keyboard through the decor view's window token; it does nothing if the
     * fragment is detached or the decor view does not exist yet.
     */
    protected void hideInput() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
