/*
 * Empty MVP view and presenter interfaces for password management.
 */
package demo.module_device.contract;

public class IManagerPasswordContract {
    public interface IView {

    }
    public interface IPresenter {

    }
}
