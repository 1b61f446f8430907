package library.signal.un_struct;

/**
 * 获取用户带密码信息
 */
public class GetUserInfoPsdResponse {
}
