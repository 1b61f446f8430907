/*
 * Presenter with no members of its own; the hotline screen uses it as its presenter type.
 */
package demo.module_person.presenter;

import demo.module_person.contract.IConsumerHotlineContract;

import library.base.mvp.presenter.BasePresenter;

public class ConsumerHotlinePresenter extends BasePresenter implements IConsumerHotlineContract.IPresenter {
}
