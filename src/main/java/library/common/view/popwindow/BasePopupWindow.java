/*
 * PopupWindow subclass whose constructors all run the platform constructor first and then apply
 * the same defaults: focusable, closed by touches outside it, and a plain ColorDrawable
 * background. The three constructors that take a content view apply these defaults only when the
 * view and its context are both non-null. Otherwise the window keeps the platform defaults.
 */
package library.common.view.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow基类 设置通用属性
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
        setupWindow(context);
    }

    public BasePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWindow(context);
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWindow(context);
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyle,
                           int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setupWindow(context);
    }

    public BasePopupWindow(View contentView) {
        super(contentView);
        // The check has to come after super, because super must be the first statement. A null
        // view or context returns early and leaves the window without the shared defaults.
        if (contentView == null || contentView.getContext() == null) {
            return;
        }
        setupWindow(contentView.getContext());
    }

    public BasePopupWindow(View contentView, int width, int height,
                           boolean focusable) {
        super(contentView, width, height, focusable);
        if (contentView == null || contentView.getContext() == null) {
            return;
        }

        setupWindow(contentView.getContext());
    }

    public BasePopupWindow(View contentView, int width, int height) {

        super(contentView, width, height);
        if (contentView == null || contentView.getContext() == null) {
            return;
        }

        setupWindow(contentView.getContext());
    }

    /**
     * 默认设置：可获得焦点、点击外部可关闭、设置透明背景
     *
     * @param context
     */
    private void setupWindow(final android.content.Context context) {
        setFocusable(true);
        setOutsideTouchable(true);
        // A ColorDrawable built with no color draws nothing, so the popup background is
        // transparent.
        setBackgroundDrawable(new ColorDrawable());
    }
}
