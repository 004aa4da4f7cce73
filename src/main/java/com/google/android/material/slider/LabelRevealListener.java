/*
 * Drives the reveal animation of a slider's value labels: on each frame it scales every label in
 * slider.labels by the animator's value, sets its alpha from that value, and asks for a redraw.
 */
package com.google.android.material.slider;

import android.animation.ValueAnimator;

import java.util.Iterator;

import unnamed.AnimationMath;
import unnamed.LabelDrawable;

public final class LabelRevealListener implements ValueAnimator.AnimatorUpdateListener {
  public final BaseSlider slider;

  public LabelRevealListener(BaseSlider slider) {
    this.slider = slider;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Float values; any other type throws ClassCastException.
    float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
    BaseSlider baseSlider = this.slider;
    // Reveal every value label by the current animation fraction
    Iterator<LabelDrawable> it = baseSlider.labels.iterator();
    while (it.hasNext()) {
      LabelDrawable next = it.next();
      next.pivotY = 1.2f;
      next.scaleX = floatValue;
      next.scaleY = floatValue;
      next.labelAlpha = AnimationMath.lerp(0.0f, 1.0f, 0.19f, 1.0f, floatValue);
      next.invalidateSelf();
    }
    // Redraws the slider on the next animation frame so the updated labels appear.
    baseSlider.postInvalidateOnAnimation();
  }
}
