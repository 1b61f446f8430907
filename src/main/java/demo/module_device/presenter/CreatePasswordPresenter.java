/*
 * Presenter for ICreatePasswordContract that declares no members; its behaviour comes from
 * BasePresenter.
 */
package demo.module_device.presenter;

import demo.module_device.contract.ICreatePasswordContract;

import library.base.mvp.presenter.BasePresenter;

public class CreatePasswordPresenter extends BasePresenter implements ICreatePasswordContract.IPresenter {

}
