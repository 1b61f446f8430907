package library.signal.un_struct;

/**
 * 添加普通用户或管理员应答包
 */
public class AddUserPwdResponse {
}
