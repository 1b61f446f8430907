package library.signal.un_struct;

/**
 * 获取开锁日志数目
 */
public class GetUnlockLogNumResponse {
}
