package library.signal.un_struct;

/**
 * 获取开密的数据
 */
public class GetCommPwdDataResponse {
}
