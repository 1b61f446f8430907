/*
 * Holds a registration status as a String, not a boolean, so callers compare its text.
 */
package demo.module_login.m.entity;

public class UserPhoneRegisterInfo {

    private String isRegister;

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }
}
