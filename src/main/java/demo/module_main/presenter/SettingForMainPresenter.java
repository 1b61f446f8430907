/*
 * Presenter with no behavior beyond BasePresenter. Its contract interface is empty, and its
 * constructor does nothing.
 */
package demo.module_main.presenter;

import demo.module_main.contract.ISettingForMainContract;

import library.base.mvp.presenter.BasePresenter;

public class SettingForMainPresenter extends BasePresenter implements ISettingForMainContract.IPresenter {

    public SettingForMainPresenter(){

    }

}
