package library.signal.un_struct;

/**
 * 取消操作
 */
public class CancelResponse {
}
