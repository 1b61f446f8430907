/*
 * Groups an empty view interface and an empty presenter interface, declaring no methods.
 */
package demo.module_person.contract;

public class ISharePasswordContract {
    public interface IView {

    }

    public interface IPresenter {

    }
}
