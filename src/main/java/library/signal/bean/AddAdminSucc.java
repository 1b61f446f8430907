package library.signal.bean;

/**
 * <p>描述：添加管理员成功***</p>
 * <p>
 * dauthValue 返回值  账号类型（管理员账号）1byte ＋ 锁端默认锁管理员编号 1byte ＋设备随机码（16byte
 * Ramdom） ＋	Lock_id 4byte ＋ 管理员编号 4byte
 */
public class AddAdminSucc {

    /**
     * Kept as received; the layout above spans 1 + 1 + 16 + 4 + 4 = 26 bytes.
     */
    public String dauthValue;

    public AddAdminSucc(String dauthValue) {
        this.dauthValue = dauthValue;
    }

    @Override
    public String toString() {
        return "AddAdminSucc{" +
                "dauthValue='" + dauthValue + '\'' +
                '}';
    }
}
