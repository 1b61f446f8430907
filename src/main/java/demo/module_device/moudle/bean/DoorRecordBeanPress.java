/*
 * Membership tests for short code strings, each checked against one small fixed table. Every
 * method is independent: it wraps its table in a list and calls contains. Matching is therefore
 * exact and case-sensitive, so "1F" does not match "1f". The tables are instance fields that
 * nothing here modifies, so every instance gives the same answer for the same input.
 */
package demo.module_device.moudle.bean;

import android.text.TextUtils;

import java.util.Arrays;

public class DoorRecordBeanPress{

    /**
     * Tables come in numbered pairs or triples, and each numbered parser reads only the table with
     * its own number; for example, icCardParser2 accepts only "00".
     */
    private String[] icCardCodes1 = new String[]{"03"};
    private String[] icCardCodes2 = new String[]{"00"};

    private String[] fingerCodes1 = new String[]{"02"};
    private String[] fingerCodes2 = new String[]{"00"};

    private String[] passwordCodes1 = new String[]{"01"};
    private String[] passwordCodes2 = new String[]{"00"};
    private String[] passwordCodes3 = new String[]{"1f"};

    /**
     * Both double tables hold the same three codes, so doubleParser1 and doubleParser2 always
     * agree: "02" passes both and "04" fails both.
     */
    private String[] doubleCodes1 = new String[]{"01", "02", "03"};
    private String[] doubleCodes2 = new String[]{"01", "02", "03"};

    private String[] onceCodes1 = new String[]{"1f"};
    private String[] onceCodes2 = new String[]{"00"};


    private String[] adminCodes1 = new String[]{"00"};
    private String[] adminCodes2 = new String[]{"00"};

    private String[] appCodes = new String[]{"00"};

    /**
     * There is no empty check here, but the result matches the guarded methods. The table holds no
     * null or empty entry, so contains returns false for both.
     */
    public boolean appParser(String appCode) {
        return Arrays.asList(appCodes).contains(appCode);
    }

    public boolean icCardParser1(String icCardCode1) {
        // TextUtils.isEmpty is true for null and "", so such input returns false before the
        // lookup.
        if (TextUtils.isEmpty(icCardCode1)) {
            return false;
        }
        return Arrays.asList(icCardCodes1).contains(icCardCode1);
    }

    public boolean icCardParser2(String icCardCode2) {
        if (TextUtils.isEmpty(icCardCode2)) {
            return false;
        }
        return Arrays.asList(icCardCodes2).contains(icCardCode2);
    }

    public boolean fingerParser1(String fingerCode1) {
        if (TextUtils.isEmpty(fingerCode1)) {
            return false;
        }
        return Arrays.asList(fingerCodes1).contains(fingerCode1);
    }

    public boolean fingerParser2(String fingerCode2) {
        if (TextUtils.isEmpty(fingerCode2)) {
            return false;
        }
        return Arrays.asList(fingerCodes2).contains(fingerCode2);
    }

    public boolean passwordParser1(String passwordCode1) {
        if (TextUtils.isEmpty(passwordCode1)) {
            return false;
        }
        return Arrays.asList(passwordCodes1).contains(passwordCode1);
    }

    public boolean passwordParser2(String passwordCode2) {
        if (TextUtils.isEmpty(passwordCode2)) {
            return false;
        }
        return Arrays.asList(passwordCodes2).contains(passwordCode2);
    }

    /**
     * Like appParser, this skips the empty check; null or "" still gives false because the table
     * contains neither.
     */
    public boolean passwordParser3(String passwordCode3) {
        return Arrays.asList(passwordCodes3).contains(passwordCode3);
    }


    public boolean doubleParser1(String doubleCode1) {
        if (TextUtils.isEmpty(doubleCode1)) {
            return false;
        }
        return Arrays.asList(doubleCodes1).contains(doubleCode1);
    }

    public boolean doubleParser2(String doubleCode2) {
        if (TextUtils.isEmpty(doubleCode2)) {
            return false;
        }
        return Arrays.asList(doubleCodes2).contains(doubleCode2);
    }

    public boolean onceParser1(String onceCode1) {
        if (TextUtils.isEmpty(onceCode1)) {
            return false;
        }
        return Arrays.asList(onceCodes1).contains(onceCode1);
    }

    public boolean onceParser2(String onceCode2) {
        if (TextUtils.isEmpty(onceCode2)) {
            return false;
        }
        return Arrays.asList(onceCodes2).contains(onceCode2);
    }

    public boolean adminParser1(String adminCode1) {
        if (TextUtils.isEmpty(adminCode1)) {
            return false;
        }
        return Arrays.asList(adminCodes1).contains(adminCode1);
    }

    public boolean adminParser2(String adminCode2) {
        if (TextUtils.isEmpty(adminCode2)) {
            return false;
        }
        return Arrays.asList(adminCodes2).contains(adminCode2);
    }
}
