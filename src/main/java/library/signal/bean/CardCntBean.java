/*
 * Serializable pair of a card id and its enroll count, both set once in the constructor.
 */
package library.signal.bean;

import java.io.Serializable;

/**
 * <p>描述：获取cardCnt</p>
 */
public class CardCntBean implements Serializable {
    public String cardID;
    public int enrollCnt;

    public CardCntBean(String cardID, int enrollCnt) {
        this.cardID = cardID;
        this.enrollCnt = enrollCnt;

    }
}
