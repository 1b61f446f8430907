/*
 * Draws a circular progress ring inside a square region. A light-gray full circle serves as the
 * track, and a green arc from twelve o'clock clockwise covers progress/maxProgress of a turn. Up
 * to two centred hint lines are drawn inside the ring. State lives in plain fields that onDraw
 * reads: setProgress and setProgressNotInUiThread request a redraw, while the max and hint setters
 * do not, so their changes show on the next redraw.
 */
package demo.module_device.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import demo.module_device.R;

public class CycleProgress extends View {

    private final Context context;
    private final Paint paint;
    private final int mode = 2;
    private final RectF arcBounds;
    private final int strokeWidth = (int) getResources().getDimension(R.dimen.normal_3dp);
    private int maxProgress = 100;
    private double progress = 0;
    private String hint1;
    private String hint2;

    public CycleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        arcBounds = new RectF();
        paint = new Paint();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // Drawing is confined to a square of the smaller side at the top-left; a 200x300 view
        // draws in 200x200.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#dcdcdc"));
        canvas.drawColor(Color.TRANSPARENT);// 设置背景颜色
        paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Bounds are inset by half the stroke so the ring's outer edge isn't clipped; a 9 px
        // stroke gives a 4 px inset (integer division), so the ring spans 4..196 on a 200 px side.
        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = width - strokeWidth / 2;
        arcBounds.bottom = height - strokeWidth / 2;

        canvas.drawArc(arcBounds, -90, 360, false, paint);
        paint.setColor(getResources().getColor((R.color.main_color_green))); // 设置圆环的颜色
        // The sweep is a float ratio times 360; progress 25 of 100 gives 90 degrees, ending at
        // three o'clock.
        canvas.drawArc(arcBounds, -90, (float) progress / maxProgress * 360, false, paint); // 根据进度画圆弧

        paint.setStrokeWidth(2); // 设置字环的线的宽度
        String strPercent = (int) progress + "%";
        int textHeight = height / 4;
        paint.setTextSize(textHeight); // 设置字体大小
        // 得到对应的宽度
        paint.measureText(strPercent, 0, strPercent.length());
        paint.setStyle(Paint.Style.FILL);// 设置实心
        if (!TextUtils.isEmpty(hint1)) {// 上方一排提示文字
            paint.setStrokeWidth(2); // 设置字环的线的宽度
            String text = hint1;
            int fontSize = height / 8;
            paint.setTextSize(fontSize);
            paint.setColor(Color.rgb(0x99, 0x99, 0x99));
            int width2 = (int) paint.measureText(text, 0, text.length());
            paint.setStyle(Paint.Style.FILL);
            // The text is centred by subtracting half its measured width; on a 200 px square the
            // font size is 25 and the baseline is 50 + 12 = 62.
            canvas.drawText(text, width / 2 - width2 / 2, textHeight + fontSize / 2, paint);
        }

        if (!TextUtils.isEmpty(hint2)) {// 下方一排提示文字
            paint.setStrokeWidth(2); // 设置字环的线的宽度
            String text = hint2;
            int fontSize = height / 8;
            paint.setTextSize(fontSize);
            int width2 = (int) paint.measureText(text, 0, text.length());
            paint.setStyle(Paint.Style.FILL);
            // The baseline sits three quarters down, 150 + 12 = 162 at 200 px. No colour is set
            // here, so this line keeps hint1's gray when hint1 was drawn, and otherwise the ring's
            // green.
            canvas.drawText(text, width / 2 - width2 / 2, height * 3 / 4 + fontSize / 2, paint);
        }

    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * No redraw is requested; the new maximum is used on the next onDraw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }


    /**
     * 设置进度并在UI线程刷新界面
     *
     * @param progress
     */
    public void setProgress(double progress) {
        this.progress=progress;
        invalidate();
    }

    /**
     * 在非UI线程中调用
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        // postInvalidate posts the redraw to the UI thread, which is why this variant can be
        // called off it.
        this.postInvalidate();// 刷新UI
    }

    public String getmTxtHint1() {
        return hint1;
    }

    public void setmTxtHint1(String mTxtHint1) {
        this.hint1 = mTxtHint1;
    }

    public String getmTxtHint2() {
        return hint2;
    }

    public void setmTxtHint2(String mTxtHint2) {
        this.hint2 = mTxtHint2;
    }

}
