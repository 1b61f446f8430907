// Stand-in for SlantedTextView (com.haozhang.lib.SlantedTextView): a corner ribbon with text along it.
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

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float length;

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
        // the band across the top right corner (slantedMode "right", the one mode the layouts set)
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(l, 0);
        path.lineTo(w, h - l);
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, bandPaint);
        float cx = (w + l / 2) / 2;
        float cy = (h - l / 2) / 2;
        canvas.save();
        canvas.rotate(45, cx, cy);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
        canvas.restore();
    }
}
