/*
 * Declares empty view and presenter interfaces with nothing to implement.
 */
package demo.module_main.contract;

public class IVersionContract {

    public interface IView{
    }

    public interface IPresenter{
    }
}
