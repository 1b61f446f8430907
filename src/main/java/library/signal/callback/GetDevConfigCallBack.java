/*
 * Single-method callback delivering a parsed GetConfig through getConfig.
 */
package library.signal.callback;

import library.signal.bean.parser.GetConfig;

public interface GetDevConfigCallBack {
    void getConfig(GetConfig getConfig);
}
