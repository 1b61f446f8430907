/*
 * Packages the add-user-password step as a queue task. The Builder gathers the password type,
 * password text, a weekday code and a start and end date, and the constructor hands all of them,
 * with both callbacks, to AddUserPwdAsync. The dialog is a plain new AddUserPwdDialog. It reports
 * the AddUserPwd priority, its own key, the One_RetryWithTime_TimeDely schedule and a
 * canThrowError of true. WeekEum supplies the weekday codes: setWeek stores only the code string
 * of the chosen day, not the enum.
 */
package library.signal.interceptor;

import java.util.Date;

import library.signal.callback.AddUserPwdCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.TaskListener;
import library.signal.contract.DeviceContract;
import library.signal.device_async.AddUserPwdAsync;
import library.signal.device_dialog.AddUserPwdDialog;
import library.signal.in_struct.AddUserPwdRequest;
import library.signal.queue.Priority;
import library.signal.queue.ProtityInterceptor;

public class AddUserPwdInterceptor extends ProtityInterceptor {


    /**
     * Static key shared by every password task and returned by getKey.
     */
    public static String AddUserPwdKey = "AddUserPwdKey";

    @Override
    public Priority getPriority() {
        return Priority.AddUserPwd;
    }

    @Override
    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getKey() {
        return AddUserPwdKey;
    }

    @Override
    public double[] reTryTime() {
        return DeviceContract.One_RetryWithTime_TimeDely;
    }

    @Override
    public void setRetry(boolean canRetry) {
        this.canRetry = canRetry;

    }

    @Override
    public boolean canThrowError() {
        return true;
    }

    @Override
    public String getTaskMsg() {
        return "添加用户密码";
    }

    public AddUserPwdInterceptor(Builder builder ){

        // The argument order is the AddUserPwdAsync signature: dialog callback, result callback,
        // type, password, week, start, end. Any value the Builder never set is passed as null.
        super(new AddUserPwdDialog(),
                new AddUserPwdAsync(
                        builder.dialogCallback,
                        builder.pwdCallBack,
                        builder.pwdType,
                        builder.passwordData,
                        builder.week,
                        builder.startDate,
                        builder.endDate),
                builder.taskListener);

        // Set after the base constructor finishes; defaults to false.
        setRetry(builder.canRetry);

    }


    public static class Builder {

        private NotifyErrorDialogCallback dialogCallback;

        private TaskListener taskListener;

        private boolean canRetry;

        private AddUserPwdCallBack pwdCallBack;

        private AddUserPwdRequest.PwdType pwdType;    /** 密码类型 */

        private String passwordData;    /** 密码数据 */

        private String week;       /** 密码有效周期 */

        private Date startDate;     /** 密码开始有效时间 */

        private Date endDate;       /** 密码结束有效时间 */


        public Builder setCanRetry(boolean canRetry){

            this.canRetry = canRetry;
            return this;

        }

        public Builder setPwdCallBack(AddUserPwdCallBack pwdCallBack){

            this.pwdCallBack = pwdCallBack;
            return this;

        }


        public Builder setPwdType(AddUserPwdRequest.PwdType pwdType){

            this.pwdType = pwdType;
            return this;

        }

        public Builder setPasswordData(String passwordData){

            this.passwordData = passwordData;
            return this;

        }


        /**
         * Keeps only weekEum.dayCode, so a later call replaces the earlier day rather than adding
         * to it. A null argument throws NullPointerException here.
         */
        public Builder setWeek(WeekEum weekEum){

            this.week = weekEum.dayCode;
            return this;

        }

        public Builder setStartDate(Date startDate){

            this.startDate = startDate;
            return this;

        }

        public Builder setEndDate(Date endDate){

            this.endDate = endDate;
            return this;

        }


        public Builder setTaskListener(TaskListener taskListener){

            this.taskListener = taskListener;
            return this;

        }


        public Builder setDialogCallback(NotifyErrorDialogCallback dialogCallback){

            this.dialogCallback = dialogCallback;
            return this;

        }

        /**
         * Does no validation; for example, a missing pwdType or a startDate after endDate reaches
         * AddUserPwdAsync unchanged.
         */
        public AddUserPwdInterceptor build(){

            return new AddUserPwdInterceptor(this);

        }


    }


    /**
     * Each dayCode is two hex digits holding one bit, doubling from day to day: SUN 01, MON 02,
     * TUE 04 and so on up to SAT 40. Each day therefore has its own bit.
     */
    public enum  WeekEum{

        /** 周天 周一 周二 周三 周四 周五 周六 */
        SUN("01","周日"),
        MON("02","周一"),
        TUE("04","周二"),
        WED("08","周三"),
        THUR("10","周四"),
        FRI("20","周五"),
        SAT("40","周六");

        /**
         * This string is what setWeek stores in the Builder's week field and what reaches
         * AddUserPwdAsync.
         */
        private String dayCode;
        private String dayMsg;

        WeekEum(String dayCode, String dayMsg) {
            this.dayCode = dayCode;
            this.dayMsg = dayMsg;
        }

        public String getDayCode() {
            return dayCode;
        }

        public String getDayMsg() {
            return dayMsg;
        }

        /**
         * Prints both the code and the Chinese day label, for example weekEum{dayCode='04',
         * dayMsg='周二'} for TUE.
         */
        @Override
        public String toString() {
            return "weekEum{" +
                    "dayCode='" + dayCode + '\'' +
                    ", dayMsg='" + dayMsg + '\'' +
                    '}';
        }
    }
}
