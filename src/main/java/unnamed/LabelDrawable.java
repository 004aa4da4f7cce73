/*
 * Draws a value label as a pill-shaped bubble with centred text. The public scale, pivot and alpha
 * fields are set directly by animation code and read on each draw; setText stores new text and
 * asks the drawable's callback for a redraw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A value label's text in a bubble, scaled about (centre x, top + pivotY * height), faded by labelAlpha. */
public final class LabelDrawable extends Drawable {
    /**
     * Fraction of the height for the scale pivot: 0 is the top edge and 1 the bottom.
     */
    public float pivotY;
    public float scaleX = 1f;
    public float scaleY = 1f;
    /**
     * From 0 to 1; applied to both the bubble and the text.
     */
    public float labelAlpha = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public LabelDrawable(float textSize) {
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        // Redraws through the drawable's callback, which is set while the label is on an overlay.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int alpha = Math.round(labelAlpha * 255);
        // save and restore keep the scaling from affecting other drawables on the same canvas.
        canvas.save();
        canvas.scale(scaleX, scaleY, bounds.exactCenterX(), bounds.top + pivotY * bounds.height());
        paint.setColor(0xFF3F51B5);
        // The alpha is applied after setColor, because setColor replaces it with the colour's own.
        paint.setAlpha(alpha);
        // A radius of half the height rounds the ends fully.
        float radius = bounds.height() / 2f;
        canvas.drawRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom, radius, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);
        // ascent is negative, so subtracting half of ascent plus descent puts the text's middle on
        // the bubble's centre.
        canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // Maps 0 to 255 onto labelAlpha, e.g. 128 gives about 0.5.
        labelAlpha = alpha / 255f;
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
