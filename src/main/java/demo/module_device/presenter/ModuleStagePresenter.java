/*
 * Declares no members; it only joins BasePresenter with IModuleStageContract.IView.
 */
package demo.module_device.presenter;

import demo.module_device.contract.IModuleStageContract;

import library.base.mvp.presenter.BasePresenter;

public class ModuleStagePresenter extends BasePresenter implements IModuleStageContract.IView{
}
