/*
 * Callback with separate no-argument setSucc and setFaild outcomes.
 */
package library.signal.callback;

public interface SetConfigCallBack {
    void setSucc();

    void setFaild();

}
