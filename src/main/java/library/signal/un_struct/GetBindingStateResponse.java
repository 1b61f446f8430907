package library.signal.un_struct;

/**
 * 获取绑定状态
 */
public class GetBindingStateResponse {
}
