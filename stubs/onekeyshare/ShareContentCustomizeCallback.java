// Stand-in for the share service's one-key share UI (onekeyshare): lets the app set the content per platform.
package onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
