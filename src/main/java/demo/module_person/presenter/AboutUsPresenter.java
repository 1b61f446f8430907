/*
 * Presenter with no members of its own; it adds nothing to BasePresenter.
 */
package demo.module_person.presenter;

import demo.module_person.contract.IAboutUsContract;

import library.base.mvp.presenter.BasePresenter;

public class AboutUsPresenter extends BasePresenter implements IAboutUsContract.IPresenter {
}
