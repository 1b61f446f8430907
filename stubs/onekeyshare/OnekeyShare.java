// Stand-in for the share service's one-key share UI (onekeyshare.OnekeyShare): Android's share chooser.
package onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {

    private ShareContentCustomizeCallback customizeCallback;

    /** The stand-in signs in to no platform, so there is no single sign-on to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.share_to)
                .setItems(R.array.share_platforms, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(context, which);
                    }
                })
                .show();
    }

    private void share(Context context, int which) {
        Platform platform = which == 0 ? new Wechat() : which == 1 ? new QQ() : new ShortMessage();
        Platform.ShareParams params = new Platform.ShareParams();
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        // Only the text reaches the chooser: a title, image or link the callback sets is dropped,
        // and a null text shares nothing. The one-key share UI instead hands that content to the
        // chosen platform's client.
        if (params.getText() == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, params.getText());
        Intent chooser = Intent.createChooser(send, context.getString(R.string.share_via, context.getResources().getStringArray(R.array.share_platforms)[which]));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
