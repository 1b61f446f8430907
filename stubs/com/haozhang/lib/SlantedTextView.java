// Stand-in for SlantedTextView (com.haozhang.lib.SlantedTextView): a corner ribbon, a band (or triangle) across
// one corner of the view, filled with the background colour set, with the text set written along it. XML attributes:
// slantedTextSize, slantedTextColor, slantedLength, slantedMode.
package com.haozhang.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class SlantedTextView extends View {

    public static final int MODE_LEFT = 0;
    public static final int MODE_RIGHT = 1;
    public static final int MODE_LEFT_BOTTOM = 2;
    public static final int MODE_RIGHT_BOTTOM = 3;
    public static final int MODE_LEFT_TRIANGLE = 4;
    public static final int MODE_RIGHT_TRIANGLE = 5;
    public static final int MODE_LEFT_BOTTOM_TRIANGLE = 6;
    public static final int MODE_RIGHT_BOTTOM_TRIANGLE = 7;

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float length;
    private int mode = MODE_LEFT;

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bandPaint.setColor(Color.TRANSPARENT);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        length = 20 * density;
        if (attrs != null) {
            TypedArray a;
            if ((a = attr(context, attrs, "slantedTextSize")) != null) {
                textPaint.setTextSize(a.getDimension(0, textPaint.getTextSize()));
                a.recycle();
            }
            if ((a = attr(context, attrs, "slantedTextColor")) != null) {
                textPaint.setColor(a.getColor(0, Color.WHITE));
                a.recycle();
            }
            if ((a = attr(context, attrs, "slantedLength")) != null) {
                length = a.getDimension(0, length);
                a.recycle();
            }
            if ((a = attr(context, attrs, "slantedMode")) != null) {
                mode = a.getInt(0, MODE_LEFT);
                a.recycle();
            }
        }
    }

    /** The attribute's value alone, or null when the layout does not set it. */
    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        if (!a.hasValue(0)) {
            a.recycle();
            return null;
        }
        return a;
    }

    public SlantedTextView setText(int res) {
        text = getResources().getString(res);
        invalidate();
        return this;
    }

    public String getText() {
        return text;
    }

    public SlantedTextView setSlantedBackgroundColor(int color) {
        bandPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float l = Math.min(length, Math.min(w, h));
        Path path = new Path();
        // corner band (or triangle), then the centre of the text and its angle
        float cx;
        float cy;
        float angle;
        switch (mode) {
            case MODE_RIGHT:
                poly(path, 0, 0, l, 0, w, h - l, w, h);
                cx = (w + l / 2) / 2; cy = (h - l / 2) / 2; angle = 45;
                break;
            case MODE_LEFT_BOTTOM:
                poly(path, 0, 0, 0, l, w - l, h, w, h);
                cx = (w - l / 2) / 2; cy = (h + l / 2) / 2; angle = 45;
                break;
            case MODE_RIGHT_BOTTOM:
                poly(path, 0, h, l, h, w, l, w, 0);
                cx = (w + l / 2) / 2; cy = (h + l / 2) / 2; angle = -45;
                break;
            case MODE_LEFT_TRIANGLE:
                poly(path, 0, 0, w, 0, 0, h);
                cx = w / 4; cy = h / 4; angle = -45;
                break;
            case MODE_RIGHT_TRIANGLE:
                poly(path, 0, 0, w, 0, w, h);
                cx = w * 3 / 4; cy = h / 4; angle = 45;
                break;
            case MODE_LEFT_BOTTOM_TRIANGLE:
                poly(path, 0, 0, 0, h, w, h);
                cx = w / 4; cy = h * 3 / 4; angle = 45;
                break;
            case MODE_RIGHT_BOTTOM_TRIANGLE:
                poly(path, w, 0, w, h, 0, h);
                cx = w * 3 / 4; cy = h * 3 / 4; angle = -45;
                break;
            default:
                poly(path, w - l, 0, w, 0, 0, h, 0, h - l);
                cx = (w - l / 2) / 2; cy = (h - l / 2) / 2; angle = -45;
                break;
        }
        canvas.drawPath(path, bandPaint);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
        canvas.restore();
    }

    private static void poly(Path path, float... xy) {
        path.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            path.lineTo(xy[i], xy[i + 1]);
        }
        path.close();
    }
}
