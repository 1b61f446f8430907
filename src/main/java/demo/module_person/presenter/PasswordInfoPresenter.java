/*
 * Presenter with no members of its own beyond what BasePresenter gives.
 */
package demo.module_person.presenter;

import demo.module_person.contract.IPasswordInfoContract;

import library.base.mvp.presenter.BasePresenter;

public class PasswordInfoPresenter extends BasePresenter implements IPasswordInfoContract.IPresenter {
}
