package com.google.android.material.slider;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.LabelDrawable;
import unnamed.MathHelper;
import unnamed.OverlayHolder;
import unnamed.ViewHelpers;

/** A slider with one thumb per value, each with a value label shown while it is pressed. */
public class BaseSlider extends View {
  /** Read by the accessibility helper before each value change. */
  public static int u0;

  /** One label per value, in the order of the values. */
  public final ArrayList<LabelDrawable> l = new ArrayList<>();
  /** valueFrom. */
  public float Q;
  /** valueTo. */
  public float R = 1f;
  /** Step size, 0 for any value. */
  public float V;

  private final ArrayList<Float> values = new ArrayList<>();
  private final e accessibilityHelper;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Rect thumb = new Rect();
  private final float density;
  private ValueAnimator labelAnimator;

  public BaseSlider(Context context) {
    super(context);
    density = context.getResources().getDisplayMetrics().density;
    paint.setStrokeWidth(4 * density);
    setMinimumHeight(Math.round(48 * density));
    accessibilityHelper = new e(this);
    ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
    setValues(0f);
  }

  public void setValues(Float... newValues) {
    values.clear();
    values.addAll(Arrays.asList(newValues));
    l.clear();
    for (int i = 0; i < values.size(); i++) {
      l.add(new LabelDrawable(14 * density));
    }
    x();
    invalidate();
  }

  public List<Float> getValues() {
    return new ArrayList<>(values);
  }

  public void setValueFrom(float valueFrom) {
    Q = valueFrom;
  }

  public float getValueFrom() {
    return Q;
  }

  public void setValueTo(float valueTo) {
    R = valueTo;
  }

  public float getValueTo() {
    return R;
  }

  public void setStepSize(float stepSize) {
    V = stepSize;
  }

  /**
   * Sets the value at index, kept within valueFrom..valueTo and, with a step, on the step grid
   * counted from valueFrom. False when the value does not change.
   */
  public boolean u(int index, float value) {
    if (V > 0) {
      value = Q + Math.round((value - Q) / V) * V;
    }
    value = MathHelper.clamp(value, Q, R);
    if (values.get(index) == value) {
      return false;
    }
    values.set(index, value);
    return true;
  }

  /** The bounds of the thumb of the value at index, in this view. */
  public void w(int index, Rect out) {
    float radius = 10 * density;
    float fraction = (values.get(index) - Q) / (R - Q);
    if (l()) {
      fraction = 1 - fraction;
    }
    float x = getPaddingLeft() + radius + fraction * (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius);
    float y = getHeight() / 2f;
    out.set(Math.round(x - radius), Math.round(y - radius), Math.round(x + radius), Math.round(y + radius));
  }

  /** Brings the labels' text and place, above their thumbs on the content overlay, up to date. */
  public void x() {
    int[] slider = new int[2];
    int[] content = new int[2];
    getLocationInWindow(slider);
    ViewHelpers.contentRoot(this).getLocationInWindow(content);
    for (int i = 0; i < l.size(); i++) {
      LabelDrawable label = l.get(i);
      String text = g(values.get(i));
      label.setText(text);
      w(i, thumb);
      int halfWidth = Math.round((text.length() * 4 + 12) * density);
      int left = thumb.centerX() + slider[0] - content[0] - halfWidth;
      int bottom = thumb.top + slider[1] - content[1] - Math.round(4 * density);
      label.setBounds(left, bottom - Math.round(28 * density), left + 2 * halfWidth, bottom);
    }
  }

  /** True when laid out right to left. */
  public boolean l() {
    return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
  }

  /** A value as the text of its label and description. */
  public String g(float value) {
    return String.format(Locale.US, value == (int) value ? "%.0f" : "%.2f", value);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float y = getHeight() / 2f;
    float radius = 10 * density;
    paint.setColor(0xFFB0BEC5);
    canvas.drawLine(getPaddingLeft() + radius, y, getWidth() - getPaddingRight() - radius, y, paint);
    paint.setColor(isEnabled() ? 0xFF3F51B5 : 0xFF9E9E9E);
    for (int i = 0; i < values.size(); i++) {
      w(i, thumb);
      canvas.drawCircle(thumb.exactCenterX(), thumb.exactCenterY(), radius, paint);
    }
  }

  @Override
  protected boolean dispatchHoverEvent(MotionEvent event) {
    return accessibilityHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event);
  }

  /** Pressing shows the value labels on the content overlay, releasing hides them again. */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN) {
      // A running hide animation is cancelled, and so takes the labels off, before they are added.
      ValueAnimator show = animateLabels(0f, 1f);
      x();
      OverlayHolder holder = ViewHelpers.getContentOverlay(this);
      for (LabelDrawable label : l) {
        holder.overlay.add(label);
      }
      show.start();
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      ValueAnimator hide = animateLabels(1f, 0f);
      hide.addListener(new c(this));
      hide.start();
    }
    return true;
  }

  private ValueAnimator animateLabels(float from, float to) {
    if (labelAnimator != null) {
      labelAnimator.cancel();
    }
    labelAnimator = ValueAnimator.ofFloat(from, to);
    labelAnimator.addUpdateListener(new b(this));
    return labelAnimator;
  }
}
