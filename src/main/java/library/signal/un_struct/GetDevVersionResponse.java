package library.signal.un_struct;

/**
 * 获取版本
 */
public class GetDevVersionResponse {
}
