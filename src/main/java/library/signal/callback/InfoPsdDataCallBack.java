/*
 * Single-method callback delivering an InfoPsdData through getInfoPsd.
 */
package library.signal.callback;

import library.signal.bean.InfoPsdData;

public interface InfoPsdDataCallBack {
    void getInfoPsd(InfoPsdData infoPsdData);
}
