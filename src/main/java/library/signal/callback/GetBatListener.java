/*
 * Single-method listener that receives an int value through getBat.
 */
package library.signal.callback;

public interface GetBatListener {
    void getBat(int bat);

}
