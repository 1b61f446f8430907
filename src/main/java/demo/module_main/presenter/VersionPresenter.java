/*
 * Presenter with no behavior beyond BasePresenter. It implements an empty contract and has an
 * empty constructor.
 */
package demo.module_main.presenter;

import demo.module_main.contract.IVersionContract;

import library.base.mvp.presenter.BasePresenter;

public class VersionPresenter extends BasePresenter implements IVersionContract.IPresenter {

    public VersionPresenter(){

    }

}
