/*
 * Clickable text span that forwards taps to a supplied listener and draws its text in the
 * gray_defult color with no underline.
 */
package library.common.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import library.common.R;

public class CustomUrlSpan extends ClickableSpan {
    private View.OnClickListener clickListener;
    private Context context;
    public CustomUrlSpan(View.OnClickListener clickListener, Context context){
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // There is no null check, so the listener passed to the constructor must be non-null by
        // the time the span is clicked.
        clickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(R.color.gray_defult));//设置文字颜色
        ds.setUnderlineText(false);
    }
}
