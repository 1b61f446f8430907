/*
 * Groups the add-card MVP interfaces: an empty view and a presenter taking a PasswordBean together
 * with a CardCntBean.
 */
package demo.module_device.contract;

import library.signal.bean.CardCntBean;
import library.signal.bean.gendao.PasswordBean;

public class IAddCardContract {


    public interface IView {

    }

    public interface IPresenter {


        void synPwdListFromDbToNet(PasswordBean bean, CardCntBean cntBean);

    }
}
