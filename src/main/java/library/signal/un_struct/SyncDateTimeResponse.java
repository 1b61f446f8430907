package library.signal.un_struct;

/**
 * 同步时间
 */
public class SyncDateTimeResponse {
}
