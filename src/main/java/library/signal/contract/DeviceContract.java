/*
 * Public static, non-final timeouts and retry schedules for device requests; any code can reassign
 * them at runtime, and every later reader sees the new value.
 */
package library.signal.contract;

//设备协议 配置约定类
public class DeviceContract {

    public static int HandShake_TimeOut =3;//握手超时

    public static int Device_TimeOut_AddFp = 10;//蓝牙添加指纹异步请求超时时间

    public static int Device_TimeOut =3;//设备请求超时时间

    public static int Device_Delete_TimeOut =5;//设备删除请求超时时间

    //重试规则 数组长度是重试次数 数组的值是重试间隔
    public static double[] One_RetryWithTime_TimeDely = {1.0};

    public static double[] Two_RetryWithTime_TimeDely = {1.0, 1.0};

    /**
     * Following the rule above, this means three retries spaced 0.2 apart, compared with 1.0 apart
     * in the _BT variant below.
     */
    public static double[] Three_RetryWithTime_TimeDely = {0.2, 0.2, 0.2};

    public static double[] Three_RetryWithTime_TimeDely_BT = {1.0, 1.0, 1.0};

}
