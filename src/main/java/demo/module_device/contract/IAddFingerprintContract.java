/*
 * Empty MVP view and presenter interfaces for adding a fingerprint.
 */
package demo.module_device.contract;

public class IAddFingerprintContract {
    public interface IView {

    }
    public interface IPresenter {

    }
}
