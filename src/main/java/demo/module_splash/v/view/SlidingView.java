/*
 * A slide-to-unlock control: a draggable thumb with shimmering hint text above a track. The
 * thumb's touch listener moves it by shifting its left and right margins as the finger moves. On
 * release, or on reaching the far end, it runs either animateUnlock, which slides the thumb to the
 * right edge, or scrollToLeft, which slides it back. When the unlock animation ends, the view is
 * marked unlocked, the registered CallBack may be told, and a once-a-second countdown starts that
 * fires onUnlockedTimeOut after its last tick. resetView and stopCurrentDown cancel that countdown
 * and put the thumb back.
 */
package demo.module_splash.v.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import demo.module_splash.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SlidingView extends RelativeLayout {

    protected Context mContext;

    private Shimmer shimmer;
    /**
     * Non-null only while the timeout countdown runs, which keeps a second unlock animation from
     * starting another one. stopCurrentDown and the countdown's last tick set it back to null.
     */
    Disposable countdownDisposable;
    private RelativeLayout rootLayout, slideLayout,parentLayout; // 整体布局layout、滑块部分layout
    private ImageView slideImageView;
    private ShimmerTextView hintTextView;

    private boolean unlocked; // 是否已解锁
    private int lastRawX; // 滑动过程中，最后的X坐标
    private int downRawX; // 初始点击控件时的X坐标
    // 自定义属性
    private String textHint;//提示文字
    private int textColor;//提示文字颜色
    private int textSize;//提示文字大小
    private int slideImageResId;//滑块图片
    private int slideImageResIdAfter; // 滑动至特定区域后的滑块图片，用于变更效果
    private int slideImageViewWidth; // 滑块宽度；设置成你的图片真实宽度，不要留多余的余量
    /**
     * Static, so all instances share it, but onTouch recomputes it at the start of every event.
     * Example: width 1000, threshold 0.5 and thumb width 130 give 370, so the release must be more
     * than 370 px from the press point.
     */
    private static int unlockDistance = 550; // 解锁阈值；达到这个距离则解锁
    /**
     * Per instance: initAttrs overwrites it with the attribute or 0.5.
     */
    private float slideThreshold = 1.0f;//(0-1)滑动阈值

    private int viewBackgroundResId;//背景资源id

    /**
     * Total horizontal distance from the press point, not the last step; both animations reset it
     * to 0 when they end.
     */
    private int slideOffset; // 根据当前的手指位置，算出滑动的偏移量

    private int leftMargin;//控件左边框
    private int topMargin;//控件上边框
    private int rightMargin;//控件右边框
    private int bottomMargin;//控件下边框
    private int newLeftMargin;
    private int newRightMargin;

    private CallBack callBack;

    /**
     * No attributes are read here, so the thumb width stays 0, the resource ids stay 0 (no
     * background is set) and slideThreshold keeps 1.0, making unlockDistance equal to the full
     * view width.
     */
    public SlidingView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initAttrs recycles this TypedArray, so it must not be used after that call.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideToUnlockView);
        initAttrs(typedArray);
        initView();
    }

    public SlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideToUnlockView);
        initAttrs(typedArray);
        initView();
    }

    // 初始化属性值
    private void initAttrs(TypedArray typedArray) {
        // Falls back to the normal_65dp dimension; the cast truncates to whole pixels.
        slideImageViewWidth = (int) typedArray.getDimension(R.styleable.SlideToUnlockView_slideImageViewWidth, getResources().getDimension(R.dimen.normal_65dp));
        // -1 when unset, so the later "> 0" checks skip these ids.
        slideImageResId = typedArray.getResourceId(R.styleable.SlideToUnlockView_slideImageViewResId, -1);
        slideImageResIdAfter = typedArray.getResourceId(R.styleable.SlideToUnlockView_slideImageViewResIdAfter, -1);

        viewBackgroundResId = typedArray.getResourceId(R.styleable.SlideToUnlockView_viewBackgroundResId, -1);

        textHint = typedArray.getString(R.styleable.SlideToUnlockView_textHint);
        textSize = typedArray.getInteger(R.styleable.SlideToUnlockView_textSize, 7);
        textColor = typedArray.getColor(R.styleable.SlideToUnlockView_textColorResId, getResources().getColor(android.R.color.white));
        // A fraction of the view's own width; see unlockDistance for how it is used.
        slideThreshold = typedArray.getFloat(R.styleable.SlideToUnlockView_slideThreshold,0.5f);
        typedArray.recycle();
    }

    /**
     * True from the end of the unlock animation until resetView runs or a return animation ends.
     */
    public boolean ismIsUnLocked() {
        return unlocked;
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        // Attaching to this view makes the inflated children descendants of it, which the
        // findViewById calls below rely on.
        LayoutInflater.from(mContext).inflate(R.layout.layout_view_slide_to_unlock, this, true);
        parentLayout=(RelativeLayout)findViewById(R.id.rl_parent);
        rootLayout=(RelativeLayout)findViewById(R.id.rl_root);
        slideLayout= (RelativeLayout)findViewById(R.id.rl_slide);
        slideImageView= (ImageView) findViewById(R.id.iv_slide);
        hintTextView= (ShimmerTextView) findViewById(R.id.tv_hint);
        if (mContext!=null){
            setMidTextView(mContext.getText(R.string.scoll_right));
        }

        shimmer = new Shimmer();
        shimmer.start(hintTextView);

        updateThumbImage();
        // The background is applied only when the attribute supplied a positive resource id.
        if(viewBackgroundResId>0){
        slideLayout.setBackgroundResource(viewBackgroundResId);
        }
        slideLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                // Computed before the switch, so it always reflects the current width.
                unlockDistance = (int) (getWidth()*slideThreshold - slideImageViewWidth);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning false here means the listener gets no further events from this
                        // gesture, so an unlocked thumb cannot be dragged until it is reset.
                        if (unlocked) {
                            return false;
                        }
                        lastRawX = (int) event.getRawX();
                        downRawX = (int) event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // offset is the step since the last applied position; slideOffset is the
                        // total since the press. Example: press at x=100, move to 130 gives offset
                        // 30 and slideOffset 30, so leftMargin grows by 30 and rightMargin shrinks
                        // by 30.
                        int offset = (int) event.getRawX() - lastRawX;
                        slideOffset = (int) event.getRawX() - downRawX;
                        MarginLayoutParams params = (MarginLayoutParams) v.getLayoutParams();
                        leftMargin = params.leftMargin;
                        topMargin = params.topMargin;
                        rightMargin = params.rightMargin;
                        bottomMargin = params.bottomMargin;
                        newLeftMargin = leftMargin + offset;
                        newRightMargin = rightMargin - offset;
                        // A move is applied only while the total drag is positive and at most root
                        // width minus thumb width minus 4dp. Example: root 600, thumb 130, 4dp = 8
                        // gives a limit of 462.
                        if ((slideOffset > 0) && (slideOffset <= rootLayout.getWidth() -  slideImageView.getWidth() - getResources().getDimension(R.dimen.normal_4dp))) {
                            params.setMargins(newLeftMargin, topMargin, newRightMargin, bottomMargin);
                            v.setLayoutParams(params);
                            // lastRawX advances only when a step is applied, so a skipped move is
                            // folded into the next applied offset.
                            lastRawX = (int) event.getRawX();
                        } else if (slideOffset > rootLayout.getWidth() -  slideImageView.getWidth()) { // 滑到尽头时直接执行解锁动画
                            animateUnlock(v, 1,false);
                        } else {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Once the 1 ms animation has set unlocked, the release replays the unlock
                        // with isHandle true, so the callback still fires. The countdown is not
                        // restarted because it already exists.
                        if (unlocked || slideOffset > unlockDistance) {
                            animateUnlock(v, 100,true);
                        } else {
                            scrollToLeft(v); // 滑动距离未达到解锁距离，则执行恢复动画
                        }
                        break;
                }
                // Other actions fall through the switch and are consumed without changing
                // anything.
                return true;
            }
        });
    }

    private void logInfo(String tag, String info){
        Log.i(tag, info);
    }

    // 滑块动画完成时回掉
    public interface CallBack {
        void onUnlocked();//解锁完成回掉
        /**
         * Runs on the main thread at the countdown's last tick, about 11 seconds after the unlock
         * animation ends.
         */
        void onUnlockedTimeOut();//解锁超时回掉
    }


    // 恢复滑块至原位
    private void scrollToLeft(View v) {
        if (mContext!=null){
            setMidTextView(mContext.getText(R.string.scoll_right));
            if (shimmer!=null){
                // The running shimmer is cancelled before a new one is started on the hint, so
                // only one animates it.
                shimmer.cancel();
            }
            shimmer = new Shimmer();
            if (hintTextView!=null){
                shimmer.start(hintTextView);
            }
        }
        MarginLayoutParams params = (MarginLayoutParams) v.getLayoutParams();
        // Dragging changed the margins, not the translation, so moving by -leftMargin + 4dp puts
        // the thumb 4dp right of its zero-margin position. Example: leftMargin 300 and 4dp = 8
        // give translationX -292.
        ViewAnimator.animate(slideLayout)
                .translationX(ViewHelper.getTranslationX(v), -params.leftMargin + getResources().getDimension(R.dimen.normal_4dp))
                .interpolator(new AccelerateInterpolator())
                .duration(200)
                .onStop(new AnimationListener.Stop() { // 归位动画完成后，恢复被修改的变量
                    @Override
            public void onStop() {
            MarginLayoutParams params = (MarginLayoutParams) v.getLayoutParams();
            logInfo("CustomSlideToUnlockView", "scrollToLeft动画结束para.leftMargin："+params.leftMargin);
            logInfo("CustomSlideToUnlockView", "scrollToLeft动画结束para.rightMargin："+params.rightMargin);
            logInfo("CustomSlideToUnlockView", "scrollToLeft动画结束,ViewHelper.getTranslationX(v):"+ViewHelper.getTranslationX(v));
                        // State is reset only when the animation stops, so ismIsUnLocked still
                        // reports the old value while it runs.
                        slideOffset = 0;
                        unlocked = false;
                        updateThumbImage();
            }
        }).start();
    }

    // 执行解锁动画
    private void animateUnlock(View v, long aLong,boolean isHandle) {
        if (mContext!=null){
            setMidTextView(mContext.getText(R.string.lock_is_opening));
            if (shimmer!=null){
                shimmer.cancel();
            }
            shimmer = new Shimmer();
            if (hintTextView!=null){
                shimmer.start(hintTextView);
            }
        }

        MarginLayoutParams params = (MarginLayoutParams) v.getLayoutParams();
        // The target puts the thumb's right edge 4dp inside the parent's right edge. Example:
        // parent 600, leftMargin 300, thumb 130 and 4dp = 8 give 162, so the right edge lands at
        // 300 + 162 + 130 = 592.
        ViewAnimator.animate(slideLayout)
                .translationX(ViewHelper.getTranslationX(v), parentLayout.getWidth() - params.leftMargin - slideImageViewWidth - getResources().getDimension(R.dimen.normal_4dp))
                .interpolator(new AccelerateInterpolator())
                .duration(aLong)
                .onStop(new AnimationListener.Stop() { // 解锁动画完成后，开始超时倒计时并通知回调
                    @Override
                    public void onStop() {
                        // Only one countdown exists at a time; a later unlock animation reuses the
                        // running one.
                        if (countdownDisposable == null) {
                            Log.e("MainActivity", " 创建一个超时倒计时功能  ");
                            // interval(0, 1s).take(12) emits 0 through 11, the first one at once,
                            // delivered on the main thread. The value 11 arrives after about 11
                            // seconds.
                            countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .take(12)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            // Every tick cancels the hint shimmer, so it stops
                                            // once the countdown begins.
                                            if (mContext!=null && shimmer!=null && hintTextView!=null){
                                                shimmer.cancel();
                                            }
                                            Log.e("MainActivity", " 开始按钮计时 aLong ： " + aLong);
                                            if (aLong == 11){
                                                Log.e("MainActivity", " 按钮回退  connect_from_main_fragment_failure ： " + aLong);
                                                // The countdown is disposed and cleared before the
                                                // callback, so a later unlock can start a fresh one.
                                                if (countdownDisposable != null){
                                                    countdownDisposable.dispose();
                                                    countdownDisposable = null;
                                                }
                                                if (callBack != null)
                                                    callBack.onUnlockedTimeOut();
                                            }
                                        }
                                    });
                        }
                        MarginLayoutParams params = (MarginLayoutParams) v.getLayoutParams();
                        slideOffset = 0;
                        // unlocked is set only after the animation ends, and onUnlocked fires only
                        // for the release path, where isHandle is true.
                        unlocked = true;
                        if (slideImageResIdAfter > 0) {
                        }
                        if (callBack != null&&isHandle) {
                            callBack.onUnlocked();
                        }
                    }
                }).start();
    }

    // 重置为未解锁状态
    public void resetView() {
        // Does nothing unless the view is unlocked.
        if (unlocked){
            unlocked = false;
            // Cancelling first keeps onUnlockedTimeOut from firing after the reset.
            stopCurrentDown();
            slideImageView.setImageResource(R.drawable.thumb_lock);
            if (shimmer!=null&&hintTextView!=null){
                if (mContext!=null){
                    setMidTextView(mContext.getText(R.string.scoll_right));
                }
                shimmer.start(hintTextView);
            }
            // scrollToLeft clears slideOffset and unlocked again when its animation ends.
            scrollToLeft(slideLayout);
        }
    }


    /**
     * Does nothing when no countdown runs; clearing the field lets animateUnlock start a new one.
     */
    public void stopCurrentDown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    //锁定好设备的时候设置文字
    public void setHasLocked() {
        if (mContext!=null){
            // The text changes only while the view is unlocked.
            if (unlocked){
            setMidTextView(mContext.getText(R.string.scoll_has_locked));
            }
        }
    }

    public void setMidTextView(CharSequence hintStr) {
        if (mContext!=null){
            // Null or empty text is ignored, leaving the previous hint in place.
            if(!TextUtils.isEmpty(hintStr)){
            hintTextView.setText(hintStr);
            }
        }
    }

    // 更新滑块图片
    private void updateThumbImage() {
        // 判断用户有没有设置滑块的图片
        if (slideImageResId > 0) {
            // Runs only when a thumb image attribute was given; otherwise the image set by the
            // layout stays.
            slideImageView.setImageResource(R.drawable.thumb_lock);
        }
    }

    //getter
    public CallBack getmCallBack() {
        return callBack;
    }

    //setter
    public void setmCallBack(CallBack mCallBack) {
        // May be null; both callback calls check for null before use.
        this.callBack = mCallBack;
    }

}
