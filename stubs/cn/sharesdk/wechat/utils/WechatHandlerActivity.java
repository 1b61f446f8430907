// Stand-in for the share service's WeChat entry activity (cn.sharesdk.wechat.utils.WechatHandlerActivity). No
// WeChat client talks to this stand-in; an intent that starts the activity may carry a message's app data as the
// extra "extInfo". With action ACTION_SHOW the message goes to onShowMessageFromWXReq, otherwise to
// onGetMessageFromWXReq (null when the intent carries none); then the activity closes.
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

    /** A request from WeChat for content of this app. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** A message from WeChat for this app to show. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
