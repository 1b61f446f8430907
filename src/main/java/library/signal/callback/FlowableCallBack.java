/*
 * Single-method callback that receives a hex string, which MyBleNotifyCallback's implementation
 * feeds to OctetParser.
 */
package library.signal.callback;

public interface FlowableCallBack {
    public void getFlowable(String bytesToHexString);
}
