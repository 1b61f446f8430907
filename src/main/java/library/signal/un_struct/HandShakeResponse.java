package library.signal.un_struct;

/**
 * 握手
 */
public class HandShakeResponse {

}
