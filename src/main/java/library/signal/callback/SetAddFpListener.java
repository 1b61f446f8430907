/*
 * Single-method listener that receives an int index through addFpCallBack.
 */
package library.signal.callback;

public interface SetAddFpListener {
    public void addFpCallBack(int index);

}
