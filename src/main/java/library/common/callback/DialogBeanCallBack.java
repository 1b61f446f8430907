/*
 * Callback contract that hands a single int position back to whoever registered it.
 */
package library.common.callback;

public interface DialogBeanCallBack {
    /**
     * 返回position
     * @param position
     */
    void checkPosition(int position);
}
