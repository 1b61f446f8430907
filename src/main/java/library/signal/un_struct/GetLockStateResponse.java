package library.signal.un_struct;

/**
 * 获取锁状态
 */
public class GetLockStateResponse {
}
