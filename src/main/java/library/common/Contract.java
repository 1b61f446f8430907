/*
 * Holds shared constants: action tags for BLE notify and write callbacks and connection states,
 * keys for passing results, lists of device model codes that decide which options appear, and file
 * paths under an "unso" folder at the storage root.
 */
package library.common;

import library.common.util.RxFileTool;

public class Contract {

    /**
     * The action tags identify which BLE callback or connection state an event carries.
     */
    public static final String ACTION_SUCCESS_NOTIFYCALLBACK  = "action_success_NotifyCallBack"; //notify onSuccess回调

    public static final String ACTION_SUCCESS_WRITECALLBACK = "action_success_WriteCallBack"; //write onSuccess回调

    public static final String ACTION_ERROR_NOTIFYCALLBACK = "action_error_NotifyCallBack"; //notify onFailure回调

    public static final String ACTION_ERROR_WRITECALLBACK = "action_error_WriteCallBack"; //write onFailure回调

    public static final String ACTION_NOTIFYSUCCESS = "action_notifysuccess";

    public static final String ACTION_NOTIFY_CONNECTSUCC = "action_notify_connectsucc"; //连接成功接收
    public static final String ACTION_NOTIFY_CONNECTFAIL = "action_notify_connectfail"; //连接失败接收
    public static final String ACTION_NOTIFY_DISCONNECTED = "action_notify_DisConnected"; //断开连接接收


    public static final String UpdateTag = "UpdateProgress";

    /**
     * Keys used when passing result data between components.
     */
    public static final String ResultMessage_Bean = "ResultMessage_Bean";
    public static final String ResultMessage_Status = "ResultMessage_Status";
    public static final String ResultDevice_Bean_Name = "ResultDevice_Bean_Name";
    public static final String ResultDevice_Bean_Did = "ResultDevice_Bean_Did";
    public static final String ResultMessage_PasswordBean = "ResultMessage_PasswordBean";


    /**
     * The arrays are public and not final, so any runtime change is seen by every reader;
     * CanShowLanguageAndDirection and CanShowDialog hold the same entries.
     */
    public static String[]  CanShowLanguageAndDirection = {"2001S" , "2001F" , "3001S" , "3002S" , "5001S" , "6001S" , "6002" , "6002F" , "6002S" , "6002P" };

    public static String[]  CanShowLanguage  = {"G01" , "G02"  , "1003S" ,  "1002S"  };


    /**
     * Empty, so any membership test against it is false.
     */
    public static String[]  CanShowDirection  = {};

    public static String[] CanShowDialog =  {"2001S" , "2001F" , "3001S" , "3002S" , "5001S" , "6001S" , "6002" , "6002F" , "6002S" , "6002P" };
    /**
     * Evaluated once, at class initialization, from RxFileTool.getRootPath().
     */
    public static String UnsoPath = RxFileTool.getRootPath() + "/unso/";

    /**
     * Java runs static initializers in declaration order, so UnsoPath must stay above this line;
     * moved below, it would still be null here and the path would become "nullfplock/fplock.bin".
     */
    public static final String SDCardFplockPath = UnsoPath + "fplock/fplock.bin";
    public static final String SDCard_Send_FplockPath = UnsoPath + "fplock/send_fplock.txt";

}
