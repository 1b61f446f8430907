package library.signal.ble_utils;

/**
 * The bind state a lock advertises in byte 13 of its scan record, as two lower-case hex digits.
 */
public class BondStatus {

    public enum BondStatusEum {
        BOND_NONE("00"),
        ERROR("ff");

        private final String mCode;

        BondStatusEum(String mCode) {
            this.mCode = mCode;
        }

        public String getmCode() {
            return mCode;
        }
    }
}
