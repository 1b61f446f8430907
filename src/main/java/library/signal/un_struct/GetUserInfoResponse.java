package library.signal.un_struct;

/**
 * 获取用户信息
 */
public class GetUserInfoResponse {

}
