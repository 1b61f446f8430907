/*
 * Presenter with no behavior beyond BasePresenter. It implements the empty service-help presenter
 * interface, and its constructor does nothing.
 */
package demo.module_main.presenter;

import demo.module_main.contract.IServiceHelpContract;

import library.base.mvp.presenter.BasePresenter;

public class ServiceHelpPresenter extends BasePresenter implements IServiceHelpContract.IPresenter {

    public ServiceHelpPresenter(){

    }

}
