package library.signal.un_struct;

/**
 * 获取开锁日志
 */
public class GetUnockLogResponse {
}
