/*
 * Single-method callback that hands a CardCntBean to the implementer through addCallBack.
 */
package library.signal.callback;

import library.signal.bean.CardCntBean;

public interface AddCardCallBack {
    void addCallBack(CardCntBean cardCntBean);

}
