// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): pull to refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;

    private RefreshHeader mHeader;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private int[] mPrimaryColors;
    private boolean mRefreshing;
    private boolean mPulling;
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        addView(mHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        mHeader.getView().setVisibility(INVISIBLE);
        if (mPrimaryColors != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    /** Not read: no screen turns load-more on. */
    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeader.getView()) {
                mContent = getChildAt(i);
                break;
            }
        }
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    /** Starts a refresh on the next turn of the main looper, as if the content were pulled down. */
    public boolean autoRefresh() {
        if (mRefreshing) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        mPulling = false;
        moveContent(0);
        mHeader.onStateChanged(RefreshHeader.STATE_NONE);
        mHeader.getView().setVisibility(INVISIBLE);
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        mPrimaryColors = new int[primaryColorId.length];
        for (int i = 0; i < mPrimaryColors.length; i++) {
            mPrimaryColors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        if (mHeader != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    private void startRefresh() {
        mRefreshing = true;
        mPulling = false;
        mHeader.getView().setVisibility(VISIBLE);
        mHeader.onStateChanged(RefreshHeader.STATE_REFRESHING);
        moveContent(mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void moveContent(float offset) {
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
    }

    private boolean canStartPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        return !mRefreshing && dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX)
                && (mContent == null || !mContent.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canStartPull(ev)) {
                    mPulling = true;
                }
                break;
            default:
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && canStartPull(ev)) {
                    mPulling = true;
                }
                if (mPulling) {
                    float offset = Math.max(0, ev.getY() - mDownY - mTouchSlop) / 2;
                    mHeader.getView().setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
                    mHeader.onStateChanged(offset >= mHeaderHeight ? RefreshHeader.STATE_RELEASE_TO_REFRESH : RefreshHeader.STATE_PULLING);
                    moveContent(Math.min(offset, mHeaderHeight * 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (ev.getY() - mDownY - mTouchSlop) / 2 >= mHeaderHeight;
                    if (release) {
                        startRefresh();
                    } else {
                        finishRefresh();
                    }
                }
                mPulling = false;
                return true;
            default:
                return mPulling;
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
