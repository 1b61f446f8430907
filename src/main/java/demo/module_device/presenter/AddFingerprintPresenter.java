/*
 * Presenter for IAddFingerprintContract that declares no members of its own; its behaviour comes
 * from BasePresenter.
 */
package demo.module_device.presenter;

import demo.module_device.contract.IAddFingerprintContract;

import library.base.mvp.presenter.BasePresenter;

public class AddFingerprintPresenter extends BasePresenter implements IAddFingerprintContract.IPresenter {
}
