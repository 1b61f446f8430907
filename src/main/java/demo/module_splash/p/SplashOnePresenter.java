/*
 * Implements the splash contract's presenter but declares nothing, so all behaviour comes from
 * BasePresenter.
 */
package demo.module_splash.p;

import demo.module_splash.contract.ISplashContract;

import library.base.mvp.presenter.BasePresenter;

public class SplashOnePresenter extends BasePresenter implements ISplashContract.IPresenter {
}
