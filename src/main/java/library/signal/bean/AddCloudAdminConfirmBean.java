package library.signal.bean;

/**
 * <p>描述：获取管理员设备随机码 32byte ASCII</p>
 */
public class AddCloudAdminConfirmBean {
}
