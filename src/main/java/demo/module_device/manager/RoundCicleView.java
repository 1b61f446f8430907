/*
 * Combines a CycleProgress ring, a rotating pointer image and a status text into one scanning
 * widget with three states: idle via clearAnimation, scanning via rotateAnimation and adding via
 * addIngAnimation. All three state methods share one RxJava timer that advances the ring during a
 * scan. Idle and adding dispose that timer, so a running scan cannot keep writing progress or text
 * afterwards.
 */
package demo.module_device.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import demo.module_device.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RoundCicleView extends RelativeLayout {

    CycleProgress progressView;
    ImageView pointView;
    TextView scanningText;

    public RoundCicleView(Context context) {
        super(context);
        initView(context, null);
    }

    public RoundCicleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCicleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_cicle, this, true);
        progressView = (CycleProgress) view.findViewById(R.id.mCycleProgress);
        pointView = (ImageView) view.findViewById(R.id.mImgPoint);
        scanningText = (TextView) view.findViewById(R.id.mScanningTextView);
        // Starts in the idle state: the pointer is still, the ring is empty and the
        // pull_search_device text is shown.
        clearAnimation();
    }

    Disposable timer;


    public void rotateAnimation() {
        // Resetting first cancels any earlier scan's timer and animation before the scanning text
        // is set.
        clearAnimation();
        if (scanningText != null) {
            scanningText.setText(R.string.scanning);
        }
        // The pivot is the pointer's own horizontal centre and the parent's vertical middle.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        rotate.setInterpolator(lir);
        // 33 s for one turn matches the timer's 100 ticks of 330 ms, so the pointer finishes its
        // single turn as the ring reaches 100.
        rotate.setDuration(33000);//设置动画持续周期
        rotate.setRepeatCount(0);

        if (timer != null) {
            timer.dispose();
            timer = null;
        }
        // interval emits 0, 1, 2 and so on every 330 ms, the first after one period. take(100)
        // stops after tick 99, and observeOn delivers each tick on the main thread where the views
        // are touched.
        timer = Observable.interval(330, TimeUnit.MILLISECONDS).take(100).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onTick((Long) o);
                    }
                    public void onTick(Long tick) throws Exception {

                        if (progressView != null && tick <= 99) {
                            // tick + 1 maps ticks 0..99 to progress 1..100; tick 49 sets progress
                            // 50.
                            progressView.setProgress(tick + 1L);
                            // The last tick switches the text to the scanning_finish string.
                            if (tick == 99 && scanningText != null) {
                                scanningText.setText(R.string.scanning_finish);
                            }
                        }

                    }
                });

        if (pointView != null) {
            pointView.startAnimation(rotate);
        }

    }


    /**
     * Overrides View.clearAnimation to return the three child views to idle and stop the timer.
     */
    @Override
    public void clearAnimation() {
        if (pointView != null) {
            pointView.clearAnimation();
        }
        if (progressView != null) {
            progressView.setProgress(0);
        }
        if (scanningText != null) {
            scanningText.setText(R.string.pull_search_device);
        }
        if (timer != null) {
            timer.dispose();
            timer = null;
        }
    }

    /**
     * Stops the pointer, fills the ring to 100 and disposes the timer so remaining ticks can't set
     * the ring back down.
     */
    public void addIngAnimation() {
        if (pointView != null) {
            pointView.clearAnimation();
        }
        if (progressView != null) {
            progressView.setProgress(100.0);
        }
        if (scanningText != null) {
            scanningText.setText(R.string.adding);
        }
        if (timer != null) {
            timer.dispose();
            timer = null;
        }

    }


}
