package library.signal.bean;

/**
 * <p>描述：连接成功后的数据</p>
 */
public class BleLockSuccessBean {
}
