/*
 * Mutable holder of dialog settings, shared by reference between a builder and the dialogs or
 * fragments it creates. The base classes read its window fields, and the fragment bases also read
 * its title, cancel and listener fields.
 */
package library.common.view.dialog.base;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 公共的弹出框配置类
 *
 */
public class CommonParams {
    public String TAG = "BaseDialogFragment";

    //局部显示操作使用
    public int layoutId = 0;

    //当前使用 的dialog
    public Dialog mDialog;
    //当前使用 的rootView
    public View mRootView;

    public int gravity = Gravity.CENTER;
    /**
     * WRAP_CONTENT is negative, so the base classes treat this default as unset and fall through
     * to widthScreenPercent.
     */
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public int paddingLeft = 0;
    public int paddingRight = 0;
    public int paddingTop = 0;
    public int paddingBottom = 0;
    // 屏幕占用百分比 0 --- 1.0
    public float widthScreenPercent = -1.0f;

    public float dimAmount = 0.2f;

    /**
     * Shown only when isHasDialogTitle is true.
     */
    public String title = "title";

    public boolean isHasDialogTitle = false;
    public boolean isCancelableOutside = false;
    public OnDismissListener dismissListener;

    public interface OnDismissListener {
        /**
         * Listener for dismissing action caused by dismiss(), the back key or an outside touch
         */
        void onDismiss(Object result);
    }
}
