/*
 * Empty view, presenter and model interfaces nested in one contract interface, which makes them
 * implicitly public and static.
 */
package demo.module_device.contract;

public interface IModuleCycleFragmentContract {
    interface IView {

    }

    interface IPresenter {


    }

    interface IModel {

    }

}
