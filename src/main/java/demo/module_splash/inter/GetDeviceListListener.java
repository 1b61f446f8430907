/*
 * Callback that signals only whether a device list fetch succeeded or failed, without passing any
 * data.
 */
package demo.module_splash.inter;

public interface GetDeviceListListener {



    void getDeviceOk();

    void getDeviceFaild();


}
