package library.multiple_pictures_selector.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Shows a picture with the crop frame over it: the largest frame of the asked proportions, centred on the
 * picture, as a rectangle or a circle. {@link #getCropBitmap} cuts out what the frame covers.
 */
public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private final Paint shade = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Style style = Style.RECTANGLE;
    private int focusWidth = 1;
    private int focusHeight = 1;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        shade.setColor(0xAA000000);
        shade.setStyle(Paint.Style.FILL);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setFocus(Style style, int focusWidth, int focusHeight) {
        this.style = style;
        this.focusWidth = Math.max(1, focusWidth);
        this.focusHeight = Math.max(1, focusHeight);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /** The largest rectangle of the focus proportions centred in a width x height area. */
    private RectF frameIn(float left, float top, float width, float height) {
        float scale = Math.min(width / focusWidth, height / focusHeight);
        float w = focusWidth * scale;
        float h = focusHeight * scale;
        return new RectF(left + (width - w) / 2, top + (height - h) / 2, left + (width + w) / 2, top + (height + h) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        RectF frame = frameIn(shown.left, shown.top, shown.width(), shown.height());
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        Path inside = new Path();
        if (style == Style.CIRCLE) {
            inside.addOval(frame, Path.Direction.CW);
        } else {
            inside.addRect(frame, Path.Direction.CW);
        }
        outside.addPath(inside);
        canvas.drawPath(outside, shade);
        canvas.drawPath(inside, border);
    }

    /**
     * What the frame covers, scaled to outX x outY. A round frame whose square is not to be kept comes out as
     * the circle alone, transparent around it.
     */
    public Bitmap getCropBitmap(int outX, int outY, boolean saveRectangle) {
        RectF frame = frameIn(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect src = new Rect(Math.round(frame.left), Math.round(frame.top), Math.round(frame.right), Math.round(frame.bottom));
        Bitmap out = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Rect dst = new Rect(0, 0, outX, outY);
        if (style == Style.CIRCLE && !saveRectangle) {
            canvas.drawOval(new RectF(dst), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(bitmap, src, dst, paint);
        return out;
    }
}
