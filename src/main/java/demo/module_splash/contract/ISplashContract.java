/*
 * Declares empty view and presenter interfaces with no methods and no model interface.
 */
package demo.module_splash.contract;

public interface ISplashContract {

    interface IView{



    }

    interface IPresenter{



    }

}
