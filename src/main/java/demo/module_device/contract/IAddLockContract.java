/*
 * Empty MVP view and presenter interfaces for adding a lock.
 */
package demo.module_device.contract;

public class IAddLockContract {

    public interface IView {

    }
    public interface IPresenter {

    }
}
