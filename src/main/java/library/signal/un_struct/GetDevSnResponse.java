package library.signal.un_struct;

/**
 * 获取设备ID
 */
public class GetDevSnResponse {

}
