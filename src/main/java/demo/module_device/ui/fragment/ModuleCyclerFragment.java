/*
 * Screen for adding a periodic password. The user enters a password of at least six characters and
 * picks a weekday plus a start and end hour; confirm then queues connect, handshake,
 * common-password-data and add-password steps. Picker callbacks write the choices into the week,
 * startDate and endDate fields, which the confirm branch reads, and setWeekText and setTimeText
 * refresh the labels. On success the returned record is labelled and passed to insertPwdToDb of
 * the hosting AddPasswordActivity.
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
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import demo.module_device.R;
import demo.module_device.contract.IModuleForeverContract;
import demo.module_device.presenter.ModuleForeverPresenter;
import demo.module_device.ui.activity.AddPasswordActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import library.base.mvp.v.fragment.BaseFragment;
import library.common.util.LogUtils;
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

@Route(path = "/module_device/ModuleCyclerFragment")
public class ModuleCyclerFragment extends BaseFragment<ModuleForeverPresenter> implements IModuleForeverContract.IView {
    @BindView(R.id.mPassword)
    EditText mPassword;
    @BindView(R.id.mWeekTimeText)
    TextView mWeekTimeText;
    @BindView(R.id.mWeekTimeLayout)
    LinearLayout mWeekTimeLayout;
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
     * Localized weekday labels in Sunday-first order, filled in initView; indices 0 to 6 match
     * weekIndex.
     */
    private String[] weekNames;
    /**
     * Rebuilt each time the week picker opens and null until the first opening, which setWeekText
     * checks before updating weekIndex.
     */
    private OptionsPickerView optionsPicker;
    /**
     * Weekday sent with the request; initView replaces the MON default with today's day.
     */
    private AddUserPwdInterceptor.WeekEum week = AddUserPwdInterceptor.WeekEum.MON;
    /**
     * Both default to the construction moment, and start is created first, so its milliseconds
     * never exceed end's; an untouched form is rejected if both land in the same millisecond.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();
    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives a 0-based
     * weekNames index; a Wednesday gives 4 - 1 = 3.
     */
    int weekIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

    @Override
    protected void onHandleMessage(BaseBleEvent event) {
    }

    /**
     * Fills weekNames, which showWeekPicker needs, then shows today's weekday and the two default
     * hours; both setters skip null views.
     */
    @Override
    protected void initView(View view) {
        weekNames = new String[]{getString(R.string.sun), getString(R.string.mon), getString(R.string.tue),
                getString(R.string.wed), getString(R.string.thur), getString(R.string.fri),
                getString(R.string.sat)};
        setWeekText(weekIndex);
        setTimeText(mStartTimeText, startDate);
        setTimeText(mEndTimeText, endDate);
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.fragment_modulecycle;
    }

    @Override
    protected ModuleForeverPresenter createPresenter() {
        return new ModuleForeverPresenter();
    }

    /**
     * Hides the keyboard first, then branches on the view id. The three layout clicks only open a
     * picker whose callback stores the choice and refreshes its label; only mConfirm starts device
     * work.
     */
    @OnClick({R.id.mWeekTimeLayout, R.id.mStartTimeLayout, R.id.mEndTimeLayout, R.id.mConfirm})
    public void onClick(View view) {
        int id = view.getId();
        hideInput();
        if (id == R.id.mWeekTimeLayout) {
            showWeekPicker(new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    setWeekText(options1);
                }
            }, weekIndex);
        } else if (id == R.id.mStartTimeLayout) {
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
            // The view binding's unbind nulls mPassword, so a late click does nothing.
            if (mPassword == null) {
                return;
            }
            String password = mPassword.getText().toString();
            // Passwords that are empty or shorter than six characters get a toast; "12345" fails
            // and "123456" passes.
            if (TextUtils.isEmpty(password) || password.length() < 6) {
                showToast(getString(R.string.input_password));
                return;
            }
            // Start must be strictly earlier than end in epoch milliseconds, so equal times are
            // rejected as well.
            if (startDate != null && endDate != null) {
                if (startDate.getTime() >= endDate.getTime()) {
                    showToast(getString(R.string.time_error));
                    return;
                }
            }
            // Clears any queued work, then adds the steps in this order: connect to the current
            // MAC, handshake (both allowed to retry), read common password data, and add a
            // periodic user password carrying the chosen dates and weekday. The fragment serves as
            // dialog callback and task listener for the steps.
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
                            .setPwdType(AddUserPwdRequest.PwdType.CC_PWD_TYPE_USER_PERIODIC)
                            .setStartDate(startDate).setEndDate(endDate).setWeek(week)
                            .setPwdCallBack(new AddUserPwdCallBack() {
                                // Labels the record as a periodic password and stores it through
                                // the host; the cast requires this fragment to live in
                                // AddPasswordActivity.
                                @Override
                                public void addSuccess(AddUserPwdBean pwdBean) {
                                    pwdBean.setNameType(getString(R.string.add_cicle_password));
                                    ((AddPasswordActivity) getActivity()).insertPwdToDb(GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD, pwdBean);
                                }
                            })
                            .build())
                    .build();
        }
    }

    /**
     * Opens a picker preset to the given date in which only the fourth wheel, the hour, is
     * enabled; the chosen Date goes to the caller's listener, which stores it.
     */
    private void showTimePicker(OnTimeSelectListener listener, Date date) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), listener)
                .setType(new boolean[]{false, false, false, true, false, false})
                .setLabel("年", "月", "日", "", "", "秒")
                .isCenterLabel(true)
                .setDividerColor(getResources().getColor(R.color.main_color_green))
                .setDate(selectedDate)
                .build();
        pvTime.show();
    }

    /**
     * Formats the hour as two 24-hour digits and fills the %s placeholder with the localized hours
     * label; with label "h", 9:30 shows as "09h".
     */
    private void setTimeText(TextView textView, Date date) {
        if (textView == null) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String text = sdf.format(date) + "%s";
        textView.setText(String.format(text, getString(R.string.pickerview_hours)));
    }

    /**
     * Builds a new picker over weekNames with a cyclic first wheel, preselects the given index and
     * shows it.
     */
    private void showWeekPicker(OnOptionsSelectListener listener, int options) {
        LogUtils.e("showWeekPickDialog options : " + weekIndex);
        //条件选择器
        optionsPicker = new OptionsPickerBuilder(getActivity(), listener)
                .setCyclic(true, false, false)
                .setDividerColor(getResources().getColor(R.color.main_color_green))
                .setSelectOptions(options)
                .build();
        List<String> week = Arrays.asList(weekNames);
        optionsPicker.setPicker(week);
        optionsPicker.show();
    }

    /**
     * Looks up the enum by declaration position, so options must be 0 to 6 or values()[options]
     * throws; the label comes from the enum's own text. weekIndex only follows the choice once a
     * picker exists, so the call from initView keeps today's value.
     */
    private void setWeekText(int options) {
        LogUtils.e("setWeekTextView options : " + options);
        week = AddUserPwdInterceptor.WeekEum.values()[options];
        if (mWeekTimeText != null) {
            mWeekTimeText.setText(week.getDayMsg());
        }
        if (optionsPicker != null) {
            weekIndex = options;
            optionsPicker.setSelectOptions(options);
        }
    }

    /**
     * Hides the soft keyboard through the decor view's window token; it returns early when the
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
