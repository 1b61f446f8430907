package library.signal.un_struct;

/**
 * 删除云管理员
 */
public class DelCloudAdminResponse {
}
