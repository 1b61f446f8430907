/*
 * Presenter with no members of its own; all behaviour comes from BasePresenter.
 */
package demo.module_person.presenter;

import demo.module_person.contract.ISharePasswordContract;

import library.base.mvp.presenter.BasePresenter;

public class SharePasswordPresenter extends BasePresenter implements ISharePasswordContract.IPresenter {
}
