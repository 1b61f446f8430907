/*
 * Empty MVP view and presenter interfaces for creating a password.
 */
package demo.module_device.contract;

public class ICreatePasswordContract {
    public interface IView {

    }
    public interface IPresenter {

    }
}
