package library.signal.bean;

/**
 * <p>描述：如果有升级包 发送更新的参数</p>
 */
public class UpdateInfoBean {
}
