/*
 * Declares no members; it only binds BasePresenter to IManagerPasswordContract.IPresenter.
 */
package demo.module_device.presenter;

import demo.module_device.contract.IManagerPasswordContract;

import library.base.mvp.presenter.BasePresenter;

public class ManagerPasswordPresenter extends BasePresenter implements IManagerPasswordContract.IPresenter {
}
