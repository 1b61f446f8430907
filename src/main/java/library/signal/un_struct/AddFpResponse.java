package library.signal.un_struct;

/**
 * 添加指纹
 */
public class AddFpResponse {
}
