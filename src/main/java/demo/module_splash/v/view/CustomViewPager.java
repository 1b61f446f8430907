/*
 * A ViewPager whose finger swiping can be switched on and off at runtime. While the flag is false,
 * both touch hooks return false without reaching the pager's own handling, so drags neither move
 * pages nor get taken from child views. Paging from code keeps working either way.
 */
package demo.module_splash.v.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义viewPager 可决定是否有滑动效果
 */
public class CustomViewPager extends ViewPager {

    //true可以滑动，false不可以滑动
    private boolean scanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect from the next touch event, since both hooks read the flag on every event.
     */
    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scanScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Not intercepting leaves the whole gesture to child views.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scanScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Only forwards to the base class, so this call changes pages even when swiping is
        // disabled.
        super.setCurrentItem(item, smoothScroll);
    }
}
