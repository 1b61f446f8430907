/*
 * Add-password MVP interfaces: an empty view and a presenter whose single call pairs a
 * PasswordBean with an AddUserPwdBean.
 */
package demo.module_device.contract;

import library.signal.bean.AddUserPwdBean;
import library.signal.bean.gendao.PasswordBean;

public class IAddPasswordContract {
    public interface IView {

    }
    public interface IPresenter {


        void synPwdListFromDbToNet(PasswordBean bean, AddUserPwdBean pwdBean);

    }
}
