/*
 * Fingerprint-capture MVP interfaces: an empty view and a presenter whose one call pairs a
 * PasswordBean with an AddFpBean.
 */
package demo.module_device.contract;

import library.signal.bean.AddFpBean;
import library.signal.bean.gendao.PasswordBean;

public class IGetFingerprintContract {
    public interface IView {

    }
    public interface IPresenter {

        void synPwdListFromDbToNet(PasswordBean bean, AddFpBean fpBean);
    }
}
