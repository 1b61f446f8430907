/*
 * Empty MVP view, presenter and model interfaces for the add-result screen.
 */
package demo.module_device.contract;

public class IAddResuitContract {
    public interface IView {

    }
    public interface IPresenter {

    }
    public interface IModel {

    }
}
