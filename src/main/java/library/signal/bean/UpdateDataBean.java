/*
 * Holds the index string of an update packet, set once in the constructor and read with
 * getUpdateIndex; toString prints it unquoted.
 */
package library.signal.bean;

/**
 * <p>描述：更新包</p>
 */
public class UpdateDataBean {

    private String updateIndex;

    public UpdateDataBean(String updateMiniPacketIndex) {
        this.updateIndex = updateMiniPacketIndex;
    }

    public String getUpdateIndex() {
        return updateIndex;
    }

    @Override
    public String toString() {
        return "UpdateDataBean{" +
                "updateIndex=" + updateIndex +
                '}';
    }
}
