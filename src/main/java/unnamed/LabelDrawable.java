package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A value label: its text in a plain bubble, scaled by scaleX and scaleY about (centre x,
 * top + pivotY * height) and faded by labelAlpha, from 0 to 1.
 */
public final class LabelDrawable extends Drawable {
    public float pivotY;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float labelAlpha = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubble = new RectF();
    private String text = "";

    public LabelDrawable(float textSize) {
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int alpha = Math.round(labelAlpha * 255);
        canvas.save();
        canvas.scale(scaleX, scaleY, bounds.exactCenterX(), bounds.top + pivotY * bounds.height());
        bubble.set(bounds);
        paint.setColor(0xFF3F51B5);
        paint.setAlpha(alpha);
        canvas.drawRoundRect(bubble, bounds.height() / 2f, bounds.height() / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);
        canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        labelAlpha = alpha / 255f;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
