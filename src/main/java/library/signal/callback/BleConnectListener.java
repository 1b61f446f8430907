/*
 * Listener with four no-argument hooks: connect start, connect failure, connect success and
 * disconnection.
 */
package library.signal.callback;

public interface BleConnectListener {

    void onStartConnect();

    void connectFaild();

    void connectSucc();

    void onDisConnected();

}
