/*
 * Serializable result of adding a password: the constructor sets passwordId, nameType stays null
 * until its setter is called, and toString prints only passwordId.
 */
package library.signal.bean;

import java.io.Serializable;

/**
 * <p>描述：添加密码</p>
 */
public class AddUserPwdBean implements Serializable {

    public String passwordId;

    public String nameType;

    public void setNameType(String nameType) {
        this.nameType = nameType;
    }

    public String getNameType() {
        return nameType;
    }

    public AddUserPwdBean(String passwordId) {
        this.passwordId = passwordId;
    }

    @Override
    public String toString() {
        return "AddUserPwdBean{" +
                "passwordId='" + passwordId + '\'' +
                '}';
    }
}
