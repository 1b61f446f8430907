/*
 * Shows the details of one lock password. initView reads the name and hex id from the launching
 * Intent, sets the type label, reveals the rows that type uses and starts an automatic refresh.
 * Each refresh queues a Bluetooth chain whose last step returns the password record as hex text.
 * Its callback decodes the password and, for cycle or stage ids, the weekday, hour or date fields
 * from fixed offsets, then writes them into the views. The id ranges checked in initView and in
 * the callback must match, since the first decides which rows are visible and the second fills
 * them.
 */
package demo.module_person.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import demo.module_person.R;
import demo.module_person.contract.IPasswordInfoContract;
import demo.module_person.presenter.PasswordInfoPresenter;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.util.LogUtils;
import library.signal.BleDeviceProcess;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.InfoPsdData;
import library.signal.callback.InfoPsdDataCallBack;
import library.signal.interceptor.AddUserPwdInterceptor;
import library.signal.interceptor.ConnectInterceptor;
import library.signal.interceptor.GetCommPwdDataInterceptor;
import library.signal.interceptor.GetUserInfoPsdInterceptor;
import library.signal.interceptor.HandShakeInterceptor;
import library.signal.utils.StringChangeTool;

/**
 * PASSWORD_ID must be a hex string, because the refresh callback parses it with radix 16 without a
 * null check.
 */
@Route(path = "/module_person/PasswordInfoActivity")
public class PasswordInfoActivity extends BaseFragmentActivity<PasswordInfoPresenter> implements OnRefreshListener, IPasswordInfoContract.IView {

    @BindView(R.id.mPasswordName)
    TextView mPasswordName;
    @BindView(R.id.mPasswordType)
    TextView mPasswordType;
    @BindView(R.id.mPassword)
    TextView mPassword;
    @BindView(R.id.mPasswordTB)
    ToggleButton mPasswordTB;
    @BindView(R.id.mPasswordLayout)
    RelativeLayout mPasswordLayout;
    @BindView(R.id.mCycleTypeText)
    TextView mCycleTypeText;
    @BindView(R.id.mCycleType)
    RelativeLayout mCycleType;
    @BindView(R.id.mEffectiveTimeText)
    TextView mEffectiveTimeText;
    @BindView(R.id.mEffectiveTime)
    RelativeLayout mEffectiveTime;
    @BindView(R.id.mFailureTimeText)
    TextView mFailureTimeText;
    @BindView(R.id.mFailureTime)
    RelativeLayout mFailureTime;
    @BindView(R.id.mPullToRefreshLayout)
    SmartRefreshLayout mPullToRefreshLayout;

    public static final String PASSWORD_NAME = "password_name";
    public static final String PASSWORD_ID = "password_id";

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return mPullToRefreshLayout;
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.activity_passwordinfo;
    }

    @Override
    protected PasswordInfoPresenter createPresenter() {
        return new PasswordInfoPresenter();
    }

    @Override
    protected void initView() {
        if (mPullToRefreshLayout != null) {
            // 第一次进入触发自动刷新
            mPullToRefreshLayout.autoRefresh();
            mPullToRefreshLayout.setOnRefreshListener(this);
            // Only pull-down refresh is used, since the screen shows a single record.
            mPullToRefreshLayout.setEnableLoadMore(false);
        }

        Intent intent = getIntent();
        if (intent != null) {
            String mName = intent.getStringExtra(PASSWORD_NAME);
            String mID = intent.getStringExtra(PASSWORD_ID);
            if (!TextUtils.isEmpty(mName)) {
                // The id is shown in decimal after the name. For example, name "Pwd" with id "0C"
                // displays "Pwd 12". With no id, only the name is shown.
                mPasswordName.setText(TextUtils.isEmpty(mID) ? mName : mName + " " + Long.parseLong(mID, 16));
                LogUtils.e("passwordBean getName: " + mName);
            }

            if (!TextUtils.isEmpty(mID)) {
                LogUtils.e("passwordBean getName: " + mID);
                int idInteger = Integer.parseInt(mID, 16);
                // The ranges are decimal values after hex parsing: 1–10 is forever, 40–45 is cycle
                // and 60–65 is stage. For example, "2A" parses to 42 and shows the cycle rows. Any
                // other id leaves the type text and the optional rows as the layout sets them.
                if (idInteger >= 1 && idInteger <= 10){
                    //永久密码
                    showForeverPasswordType();
                }else if (idInteger >= 40 && idInteger <= 45){
                    //循环密码
                    showCyclePasswordRows();
                }else if (idInteger >= 60 && idInteger <= 65){
                    showStagePasswordRows();
                }
            }

            // Checked shows the password as plain text and unchecked masks it. Tapping the whole
            // row flips this toggle too, through onClick.
            mPasswordTB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            });

        }
    }


    /**
     * BLE events are not acted on here; the password data arrives through the data callback built
     * in onRefresh.
     */
    @Override
    protected void onHandleMessage(BaseBleEvent baseEvent) {

    }

    /**
     * Stage passwords have start and end dates but no weekday row, so mCycleType is left hidden or
     * shown as the layout sets it.
     */
    private void showStagePasswordRows() {
        if (mPasswordType != null) {
            mPasswordType.setText(R.string.stage_password);
        }
        if (mEffectiveTime != null) {
            mEffectiveTime.setVisibility(View.VISIBLE);
        }
        if (mFailureTime != null) {
            mFailureTime.setVisibility(View.VISIBLE);
        }
    }

    private void showForeverPasswordType() {
        //永久密码
        if (mPasswordType != null) {
            mPasswordType.setText(R.string.forever_password);
        }
    }

    private void showCyclePasswordRows() {
        //循环密码
        if (mPasswordType != null) {
            mPasswordType.setText(R.string.cycle_password);
        }
        if (mCycleType != null) {
            mCycleType.setVisibility(View.VISIBLE);
        }
        if (mEffectiveTime != null) {
            mEffectiveTime.setVisibility(View.VISIBLE);
        }
        if (mFailureTime != null) {
            mFailureTime.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.mPasswordLayout})
    public void onClick() {
        // toggle() fires the checked-change listener from initView, which switches the masking.
        if (mPasswordTB != null) {
            mPasswordTB.toggle();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears any queued tasks, then adds four steps in order: connect to the current device
        // MAC (retryable), handshake (retryable), fetch the common password data, and fetch the
        // user password info for this screen's id. Only the last step has a data callback, so it
        // is the one that updates the views.
        new BleDeviceProcess.Builder(this)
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
                        .build())
                .addBaseProtity(new GetUserInfoPsdInterceptor.Builder()
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setDataCallBack(new InfoPsdDataCallBack() {
                            @Override
                            public void getInfoPsd(InfoPsdData infoPsdData) {
                                // The id is read from the Intent again rather than kept in a
                                // field. A missing or non-hex extra makes parseInt throw inside
                                // the callback.
                                String mID = getIntent().getStringExtra(PASSWORD_ID);
                                int idInteger = Integer.parseInt(mID, 16);
                                // dataC is the whole record as hex text. Each parser below takes
                                // its field from fixed character offsets in it.
                                String parserPasswordData = parseUserPassword(infoPsdData.dataC);
                                if (mPassword != null && !TextUtils.isEmpty(parserPasswordData)) {
                                    mPassword.setText(parserPasswordData);
                                }
                                LogUtils.e(" BaseAsyncTaskToDoImpl " + " 获取通知{ " + " 获取本机密码信息  }" + " 成功 "
                                        + " :   idInteger : " + idInteger
                                        + " infoPsdData.dataC : " + infoPsdData.dataC.length());
                                if (idInteger >= 40 && idInteger <= 45) {
                                    //循环密码
                                    String parserWeekData = parseWeekDays(infoPsdData.dataC, 40, 42);
                                    if (mCycleTypeText != null && !TextUtils.isEmpty(parserWeekData)) {
                                        mCycleTypeText.setText(parserWeekData);
                                    }
                                    String startTimeData = parseEffectiveHour(infoPsdData.dataC, 42, 44);
                                    if (mEffectiveTimeText != null && !TextUtils.isEmpty(startTimeData)) {
                                        mEffectiveTimeText.setText(startTimeData + "时");
                                    }
                                    String endTimeData = parseFailureHour(infoPsdData.dataC, 44, 46);
                                    if (mFailureTimeText != null && !TextUtils.isEmpty(endTimeData)) {
                                        mFailureTimeText.setText(endTimeData + "时");
                                    }
                                    LogUtils.e(" BaseAsyncTaskToDoImpl " + " 获取通知{ " + " 获取本机密码信息  }" + " 成功 "
                                            + " :   parserPasswordData : ***"
                                            + "  parserWeekData : " + parserWeekData
                                            + "  startTimeData : " + startTimeData
                                            + "  endTimeData : " + endTimeData);
                                } else if (idInteger >= 60 && idInteger <= 65) {
                                    // In the stage layout, the start is a 12-char date-time at
                                    // 48–60 and the end one at 60–72, each decoded by
                                    // formatDateTime.
                                    String startTimeData = parseEffectiveTime(infoPsdData.dataC, 48, 60);
                                    if (mEffectiveTimeText != null && !TextUtils.isEmpty(startTimeData)) {
                                        mEffectiveTimeText.setText(startTimeData);
                                    }
                                    String endTimeData = parseFailureTime(infoPsdData.dataC, 60, 72);
                                    if (mFailureTimeText != null && !TextUtils.isEmpty(endTimeData)) {
                                        mFailureTimeText.setText(endTimeData);
                                    }
                                    LogUtils.e(" BaseAsyncTaskToDoImpl " + " 获取通知{ " + " 获取本机密码信息  }" + " 成功 "
                                            + " :   parserPasswordData : ***"
                                            + "  startTimeData : " + startTimeData
                                            + "  endTimeData : " + endTimeData);
                                }
                            }
                        })
                        .setPsdParam(getIntent().getStringExtra(PASSWORD_ID))
                        .build())
                .build();
    }

    // 根据本机密码信息,获取用户密码
    private String parseUserPassword(String infoPsdData) {
        // 用户密码: 12 字节 Ascii 码, 遇到 00 即结束
        int beginIndex = 14;
        // Characters 14 to 38 are 24 hex digits, that is 12 bytes. dataC must be at least 38 chars
        // long, because substring is called here without a length check.
        int endIndex = 38;
        String userPsdStr = infoPsdData.substring(beginIndex, endIndex);
        StringBuffer b = new StringBuffer();
        // Walks the bytes two chars at a time and stops at the first "00". For example, the pairs
        // A1 B2 00 C3 keep only "A1B2". If the first pair is "00", nothing is kept.
        for (int i = 0; i < 24; i += 2) {
            String tempStr = userPsdStr.substring(i, i + 2);
            if (tempStr.equals("00")) {
                break;
            }
            b.append(tempStr);
        }
        // The kept hex pairs are converted by hexStr2Str into the text shown in mPassword. The
        // caller skips the update if the result is empty.
        String parserPasswordData = StringChangeTool.hexStr2Str(b.toString());
        return parserPasswordData;
    }

    // 根据本机密码信息,获取循环的星期
    private String parseWeekDays(String infoPsdData, int beginIndex, int endIndex) {
        String parserWeekData;

        // A record too short for the range returns "", which callers treat as leaving the view
        // unchanged.
        if (infoPsdData.length() < endIndex) {
            return "";
        }

        String userPsdStr = infoPsdData.substring(beginIndex, endIndex);
        parserWeekData = "";
        // Compares the two-char code with each WeekEum day code. With no match the result stays
        // "". If several matched, the last one would win because the loop does not break.
        for (AddUserPwdInterceptor.WeekEum weekEum : AddUserPwdInterceptor.WeekEum.values()) {
            if (weekEum.getDayCode().equals(userPsdStr)) {
                parserWeekData = weekEum.getDayMsg();
            }
        }
        return parserWeekData;
    }

    private String parseEffectiveHour(String infoPsdData, int beginIndex, int endIndex) {
        String parsedHour;

        if (infoPsdData.length() < endIndex) {
            return "";
        }

        String userPsdStr = infoPsdData.substring(beginIndex, endIndex);

        // Parses the byte as hex and shows it in decimal, so "0E" becomes "14". A non-hex pair
        // throws NumberFormatException.
        int result_effect = Integer.parseInt(userPsdStr, 16);  // 开始有效时间
        parsedHour = String.valueOf(result_effect);
        return parsedHour;
    }

    private String parseFailureHour(String infoPsdData, int beginIndex, int endIndex) {
        String parsedHour;

        if (infoPsdData.length() < endIndex) {
            return "";
        }

        String userPsdStr = infoPsdData.substring(beginIndex, endIndex);

        // Uses the same hex-to-decimal conversion as parseEffectiveHour, applied to the end-hour
        // byte.
        int result_failure = Integer.parseInt(userPsdStr, 16);  // 失效时间
        parsedHour = String.valueOf(result_failure);
        return parsedHour;
    }

    private String parseEffectiveTime(String infoPsdData, int beginIndex, int endIndex) {
        String parsedTime;

        // A record too short for the 12-char field returns "", so the start-date view is left
        // unchanged.
        if (infoPsdData.length() < endIndex) {
            return "";
        }

        String userPsdStr = infoPsdData.substring(beginIndex, endIndex);
        parsedTime = formatDateTime(userPsdStr);
        return parsedTime;
    }

    private String parseFailureTime(String infoPsdData, int beginIndex, int endIndex) {
        String parsedTime;

        // Returns "" under the same length rule, leaving the end-date view unchanged.
        if (infoPsdData.length() < endIndex) {
            return "";
        }

        String userPsdStr = infoPsdData.substring(beginIndex, endIndex);
        parsedTime = formatDateTime(userPsdStr);
        return parsedTime;
    }

    // 十六进制时间串转为 年-月-日 时:分... 格式, 年份为低字节在前
    private String formatDateTime(String userPsdStr) {
        StringBuffer b = new StringBuffer();
        // Reads length/2 − 1 fields, because the year takes two bytes. For 12 chars that is five
        // passes, i = 0 to 4: year, month, day, then two bytes after the day.
        for (int i = 0; i < userPsdStr.length() / 2 - 1; i++) {
            if (i == 0) {
                // The year is the first four chars, reordered by
                // StringChangeTool.changeHeightToLow before hex parsing, and is followed by "-".
                b.append(Integer.parseInt(StringChangeTool.changeHeightToLow(userPsdStr.substring(0, 4)), 16) + "-");
            } else if (i == 1) {
                // For i ≥ 1 the byte is read at offset i*2+2 to step past the two-byte year. So
                // i=1 reads chars 4–6 and i=2 reads chars 6–8, each passed to bu0 with width 2.
                b.append(StringChangeTool.bu0("" + Integer.parseInt(userPsdStr.substring(i * 2 + 2, i * 2 + 4), 16), 2) + "-");
            } else if (i == 2) {
                b.append(StringChangeTool.bu0("" + Integer.parseInt(userPsdStr.substring(i * 2 + 2, i * 2 + 4), 16), 2) + " ");
            } else if (i == userPsdStr.length() / 2 - 2) {
                // The final byte gets no separator, and the middle ones get ":". A 12-char input
                // therefore yields the form YYYY-MM-DD HH:mm.
                b.append(StringChangeTool.bu0("" + Integer.parseInt(userPsdStr.substring(i * 2 + 2, i * 2 + 4), 16), 2));
            } else {
                b.append(StringChangeTool.bu0("" + Integer.parseInt(userPsdStr.substring(i * 2 + 2, i * 2 + 4), 16), 2) + ":");
            }
        }
        return b.toString();
    }

}
