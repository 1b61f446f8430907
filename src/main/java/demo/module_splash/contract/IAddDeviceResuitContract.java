/*
 * Empty view, presenter and model interfaces nested in a class, with no methods declared.
 */
package demo.module_splash.contract;

public class IAddDeviceResuitContract {

     public interface IView{



     }

     public interface IPresenter{



     }

     public interface IModel{



     }

}
