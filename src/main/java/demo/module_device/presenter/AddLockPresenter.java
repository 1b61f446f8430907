/*
 * Presenter for IAddLockContract with no members of its own, relying on BasePresenter.
 */
package demo.module_device.presenter;

import demo.module_device.contract.IAddLockContract;

import library.base.mvp.presenter.BasePresenter;

public class AddLockPresenter extends BasePresenter implements IAddLockContract.IPresenter {

}
