/*
 * LinearLayoutManager whose smoothScrollToPosition uses a LinearSmoothScroller with a fixed time
 * per pixel taken from a field. This replaces the default speed, which depends on screen density.
 * Each call builds a new scroller that reads the field when it computes timing, so
 * setSmoothScrollSpeed affects later scrolls.
 */
package library.common.view.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 *  可以设置滚动速度的 LinearLayoutManger
 *  设置 smoothScrollSpeed 变量控制滑动速度
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager{

    /**
     * 控制滑动速度的变量，数字越大，滑动的速度越慢
     */
    private float smoothScrollSpeed = 0.03f;

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    /**
     * 重写方法，给了RecyclerView这个控件以recyclerView.smoothScrollToPosition(位置)滑动
     * LinearLayoutManager 可以设置滑动速度
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {

        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Direction comes from this layout manager, which accounts for orientation and
                // reverseLayout.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel and ignores displayMetrics. At the default
                // 0.03, a 1000 px scroll takes about 30 ms; at 0.3 it takes about 300 ms.
                return smoothScrollSpeed;
            }

        };

        // The target must be set before startSmoothScroll hands the scroller to the RecyclerView.
        linearSmoothScroller.setTargetPosition(position);

        startSmoothScroll(linearSmoothScroller);
    }

    /**
     *  设置滑动速度：数字越大，滑动的速度越慢
     * @param smoothScrollSpeed
     */
    public void setSmoothScrollSpeed(float smoothScrollSpeed){
        this.smoothScrollSpeed = smoothScrollSpeed;
    }

}
