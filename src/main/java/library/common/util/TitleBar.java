/*
 * Title bar view built from XML. The constructor inflates a fixed layout into itself, applies a
 * default background, and reads a title and an optional right icon from the layout attributes. The
 * three child views are public, so screens can attach click handlers or change them later.
 */
package library.common.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import library.common.R;

/**
 * 标题栏: 左边返回图标, 中间标题, 右边操作图标
 * 布局属性 tb_title (标题) 和 tb_rightIcon (右边图标, 没有时不显示)
 */
public class TitleBar extends RelativeLayout {
    public ImageView leftImage;
    public ImageView rightImage;
    public TextView titleText;

    /**
     * Only this XML-style constructor exists, so the bar cannot be created from a context alone.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.core_title_bar, this, true);
        // A background set in the XML wins; the default applies only when none was given.
        if (getBackground() == null) {
            setBackgroundResource(R.color.core_title_bg);
        }
        leftImage = (ImageView) findViewById(R.id.leftImage);
        rightImage = (ImageView) findViewById(R.id.rightImage);
        titleText = (TextView) findViewById(R.id.titleText);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        titleText.setText(a.getString(R.styleable.TitleBar_tb_title));
        Drawable rightIcon = a.getDrawable(R.styleable.TitleBar_tb_rightIcon);
        if (rightIcon != null) {
            rightImage.setImageDrawable(rightIcon);
        } else {
            rightImage.setVisibility(View.GONE);
        }
        a.recycle();
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
