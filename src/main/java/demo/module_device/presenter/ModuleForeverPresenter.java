/*
 * Declares no members; it only joins BasePresenter with IModuleForeverContract.IView.
 */
package demo.module_device.presenter;

import demo.module_device.contract.IModuleForeverContract;

import library.base.mvp.presenter.BasePresenter;

public class ModuleForeverPresenter extends BasePresenter implements IModuleForeverContract.IView{
}
