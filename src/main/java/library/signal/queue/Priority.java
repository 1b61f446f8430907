package library.signal.queue;

/**
 * 默认是default 的优先级
 */
public enum Priority {
    /**
     * Enum constants compare by declaration order, so reordering or inserting entries changes any
     * ordering built on them.
     */
    DEFAULT,
    // 待更新数据（管理员、用户等）
    UpdateData,
    // 待更新信息（设备相关信息）
    UpdateInfo,
    // 待更新状态（如门状态灯）
    UpStatus,
    // 待升级
    UpGrade,
    // 时钟同步
    SyncDateTime,
    // 取消事件类
    Cancel,

    // 获取开锁日志
    GetUnockLog,
    // 获取开锁日志数
    GetUnlockLogNum,

    // 获取锁状态
    GetLockState,
    // 设置配置信息
    SetDevConfigInfo,
    // 获取配置信息
    GetDevConfigInfo,
    // 获取电量
    GetBatInfo,
    // 获取设备版本
    GetDevVersion,
    // 获取设备序列号
    GetDevSn,

    // 获取用户信息，密码
    GetUserInfoPsd,

    // 删除用户
    UserDel,
    // 获取用户信息
    GetUserInfo,

    AddCard,
    AddFp,
    AddUserPwd,
    ModifyAdminPwd,
    BleLockOpen,
    DelCloudAdmin,
    AddCloudAdminConfirm,
    AddCloudAdmin,
    GetBindingState,

    GetCommPwdData,
    HandShake,
    // 针对连接设备的数据队列
    ConnectDevice
}
