package library.signal.un_struct;

/**
 * 获取电池信息
 */
public class GetBatInfoResponse {
}
