/*
 * Declares no members; it only binds BasePresenter to IModuleCycleFragmentContract.IPresenter.
 */
package demo.module_device.presenter;

import demo.module_device.contract.IModuleCycleFragmentContract;

import library.base.mvp.presenter.BasePresenter;

public class ModuleCyclePresenter extends BasePresenter implements IModuleCycleFragmentContract.IPresenter {
}
