package library.signal.un_struct;

/**
 * 蓝牙开门
 */
public class BleLockOpenResponse {
}
