/*
 * Empty view, presenter and model interfaces, implicitly public and static because they are nested
 * in an interface.
 */
package demo.module_device.contract;

public interface IModuleStageContract {

    interface IView {

    }

    interface IPresenter {


    }

    interface IModel {

    }

}
