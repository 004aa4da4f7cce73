/*
 * Draws a horizontal track with one thumb circle per value. It keeps a values list and a labels
 * list that share indices; setValues rebuilds both. setValueAt snaps a value to the step grid and
 * clamps it. getThumbBounds turns a value into a position, and onDraw, updateLabels and the
 * accessibility helper's hit test all use it. Touch down puts the labels on the content root's
 * overlay and animates them in; release or cancel animates them out through a removal listener.
 */
package com.google.android.material.slider;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.LabelDrawable;
import unnamed.OverlayHolder;
import unnamed.ViewHelpers;

/** A slider with a thumb per value, whose value labels show while it is pressed. */
public class BaseSlider extends View {
  /** One label per value. */
  public final ArrayList<LabelDrawable> labels = new ArrayList<>();
  public float valueFrom;
  /**
   * With valueFrom at 0, the range starts as 0 to 1.
   */
  public float valueTo = 1f;
  /** The step size, 0 for any value. */
  public float stepSize;

  /**
   * Index i here matches labels index i and the accessibility helper's virtual view id i.
   */
  private final ArrayList<Float> values = new ArrayList<>();
  private final SliderAccessibilityHelper accessibilityHelper = new SliderAccessibilityHelper(this);
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Scratch rectangle shared by onDraw and updateLabels, so a frame allocates none.
   */
  private final Rect thumb = new Rect();
  /**
   * Pixels per dp; at density 2 the thumb radius is 20 px.
   */
  private final float dp;
  private final float thumbRadius;
  /**
   * The last show or hide animation, which animateLabels cancels before making a new one.
   */
  private ValueAnimator labelAnimator;

  public BaseSlider(Context context) {
    super(context);
    dp = context.getResources().getDisplayMetrics().density;
    thumbRadius = 10 * dp;
    paint.setStrokeWidth(4 * dp);
    setMinimumHeight(Math.round(48 * dp));
    ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
    // Starts with one value, so index 0 is valid from construction on.
    setValues(0f);
  }

  /**
   * Values are stored as given; only setValueAt snaps and clamps.
   */
  public void setValues(Float... newValues) {
    values.clear();
    values.addAll(Arrays.asList(newValues));
    labels.clear();
    for (Float ignored : newValues) {
      labels.add(new LabelDrawable(14 * dp));
    }
    updateLabels();
    invalidate();
  }

  public List<Float> getValues() {
    // A copy, so callers cannot change the slider's values.
    return new ArrayList<>(values);
  }

  public void setValueFrom(float valueFrom) {
    this.valueFrom = valueFrom;
  }

  public float getValueFrom() {
    return valueFrom;
  }

  public void setValueTo(float valueTo) {
    this.valueTo = valueTo;
  }

  public float getValueTo() {
    return valueTo;
  }

  public void setStepSize(float stepSize) {
    this.stepSize = stepSize;
  }

  /** Sets a value, kept in range and on the step grid from valueFrom; false when it does not change. */
  public boolean setValueAt(int index, float value) {
    if (stepSize > 0) {
      // Snapping counts steps from valueFrom: from 0 with step 1, 12.6 becomes 13 and 4.4 becomes
      // 4.
      value = valueFrom + Math.round((value - valueFrom) / stepSize) * stepSize;
    }
    // Clamping after snapping pulls a snapped 13 back to a valueTo of 10.
    value = MathUtils.clamp(value, valueFrom, valueTo);
    // The Float unboxes, so this compares by value; false lets callers report that nothing moved.
    if (values.get(index) == value) {
      return false;
    }
    values.set(index, value);
    return true;
  }

  /** The bounds of a value's thumb in this view. */
  public void getThumbBounds(int index, Rect out) {
    // From 0 to 10, value 8 gives 0.8; at width 200 and radius 10, x = 10 + 0.8 * 180 = 154, and
    // right to left it is 10 + 0.2 * 180 = 46.
    float fraction = (values.get(index) - valueFrom) / (valueTo - valueFrom);
    float x = thumbRadius + (isRtl() ? 1 - fraction : fraction) * (getWidth() - 2 * thumbRadius);
    float y = getHeight() / 2f;
    out.set(Math.round(x - thumbRadius), Math.round(y - thumbRadius), Math.round(x + thumbRadius),
        Math.round(y + thumbRadius));
  }

  /** Brings the labels' text, and their place above the thumbs on the content overlay, up to date. */
  public void updateLabels() {
    // The overlay belongs to the content root, so thumb positions move from this view's
    // coordinates into the root's by adding this view's window offset and subtracting the root's.
    int[] at = new int[2];
    int[] content = new int[2];
    getLocationInWindow(at);
    ViewHelpers.contentRoot(this).getLocationInWindow(content);
    for (int i = 0; i < labels.size(); i++) {
      String text = formatValue(values.get(i));
      labels.get(i).setText(text);
      getThumbBounds(i, thumb);
      // Width is estimated from the text length: "8" at density 1 gives half-width 16, a 32 by 28
      // bubble whose bottom sits 4 px above the thumb.
      int halfWidth = Math.round((text.length() * 4 + 12) * dp);
      int left = thumb.centerX() + at[0] - content[0] - halfWidth;
      int bottom = thumb.top + at[1] - content[1] - Math.round(4 * dp);
      labels.get(i).setBounds(left, bottom - Math.round(28 * dp), left + 2 * halfWidth, bottom);
    }
  }

  /** True when laid out right to left. */
  public boolean isRtl() {
    return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
  }

  /** A value as the text of its label and description. */
  public String formatValue(float value) {
    // Whole numbers lose their decimals (5 gives "5", 4.25 gives "4.25"); Locale.US keeps "." as
    // the separator.
    return String.format(Locale.US, value == (int) value ? "%.0f" : "%.2f", value);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    paint.setColor(0xFFB0BEC5);
    canvas.drawLine(thumbRadius, getHeight() / 2f, getWidth() - thumbRadius, getHeight() / 2f, paint);
    // The track is drawn first so the thumbs cover it; thumbs turn grey while disabled.
    paint.setColor(isEnabled() ? 0xFF3F51B5 : 0xFF9E9E9E);
    for (int i = 0; i < values.size(); i++) {
      getThumbBounds(i, thumb);
      canvas.drawCircle(thumb.exactCenterX(), thumb.exactCenterY(), thumbRadius, paint);
    }
  }

  @Override
  protected boolean dispatchHoverEvent(MotionEvent event) {
    // Hover goes to the accessibility helper first, so explore-by-touch can focus a single thumb.
    return accessibilityHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    // A disabled slider does not consume touches.
    if (!isEnabled()) {
      return false;
    } else if (action == MotionEvent.ACTION_DOWN) {
      // Cancelling a running hide animation takes the labels off, so they are added after it.
      ValueAnimator show = animateLabels(0f, 1f);
      updateLabels();
      OverlayHolder holder = ViewHelpers.getContentOverlay(this);
      for (LabelDrawable label : labels) {
        holder.overlay.add(label);
      }
      show.start();
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      // labelAnimator is the animator just returned, so the removal listener is on the one that
      // starts.
      animateLabels(1f, 0f).addListener(new LabelRemovalListener(this));
      labelAnimator.start();
    }
    // Every action while enabled is consumed, so later moves and the release still arrive after a
    // down.
    return true;
  }

  /**
   * Cancels any running animation, then makes an unstarted animator from from to to with a reveal
   * listener; the caller starts it.
   */
  private ValueAnimator animateLabels(float from, float to) {
    if (labelAnimator != null) {
      labelAnimator.cancel();
    }
    labelAnimator = ValueAnimator.ofFloat(from, to);
    labelAnimator.addUpdateListener(new LabelRevealListener(this));
    return labelAnimator;
  }
}
