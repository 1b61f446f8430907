/*
 * Serializable pair of a fingerprint index and its string id, both set in one constructor and
 * printed by toString.
 */
package library.signal.bean;

import java.io.Serializable;

/**
 * <p>描述：添加指纹 AddFpbean</p>
 */
public class AddFpBean implements Serializable {
    public int fpIndex;
    public String fpId;

    public AddFpBean(int fpIndex, String fpId) {
        this.fpIndex = fpIndex;
        this.fpId = fpId;
    }

    @Override
    public String toString() {
        return "AddFpBean{" +
                "fpIndex=" + fpIndex +
                ", fpId=" + fpId +
                '}';
    }
}
