package library.signal.un_struct;

/**
 * 增加云管理员确认
 */
public class AddCloudAdminConfirmResponse {
}
