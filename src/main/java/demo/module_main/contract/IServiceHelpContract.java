/*
 * Declares empty view and presenter interfaces that require no methods.
 */
package demo.module_main.contract;

public class IServiceHelpContract {

    public interface IView{
    }

    public interface IPresenter{
    }

}
