package library.signal.bean;

/**
 * <p>描述：密码修改</p>
 */
public class ChangeAdminPsd {
}
