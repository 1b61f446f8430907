package library.signal.un_struct;

/**
 * 修改管理员密码
 */
public class ModifyAdminPwdResponse {
}
