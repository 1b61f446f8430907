package library.signal.un_struct;

/**
 * 增加云管理员
 */
public class AddCloudAdminResponse {
}
