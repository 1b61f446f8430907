/*
 * Declares nothing itself, so all of its behaviour comes from BasePresenter.
 */
package demo.module_splash.p;

import library.base.mvp.presenter.BasePresenter;

public class MainPresenter extends BasePresenter {
}
