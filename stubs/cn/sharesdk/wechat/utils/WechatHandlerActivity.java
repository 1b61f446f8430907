// Stand-in for the share service's WeChat entry activity (cn.sharesdk.wechat.utils.WechatHandlerActivity).
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    public static final String ACTION_SHOW = "cn.sharesdk.wechat.SHOW_MESSAGE";
    public static final String EXTRA_EXT_INFO = "extInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
        WXMediaMessage message = extInfo != null ? new WXMediaMessage(new WXAppExtendObject(extInfo)) : null;
        if (ACTION_SHOW.equals(intent.getAction())) {
            onShowMessageFromWXReq(message);
        } else {
            onGetMessageFromWXReq(message);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
