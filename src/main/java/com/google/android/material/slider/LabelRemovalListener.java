package com.google.android.material.slider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.Iterator;

import unnamed.LabelDrawable;
import unnamed.OverlayHolder;
import unnamed.ViewHelpers;

/**
 * Takes every value label off the content root's overlay when the hide animation finishes.
 */
public final class LabelRemovalListener extends AnimatorListenerAdapter {
  public final BaseSlider slider;

  public LabelRemovalListener(BaseSlider slider) {
    this.slider = slider;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    // Runs only when the animation ends, so labels stay on the overlay for the whole fade.
    super.onAnimationEnd(animation);
    BaseSlider baseSlider = this.slider;
    // Once hidden, the value labels are taken off the overlay
    OverlayHolder contentOverlay = ViewHelpers.getContentOverlay(baseSlider);
    Iterator<LabelDrawable> it = baseSlider.labels.iterator();
    // Labels are only detached from the overlay here. The list labels still holds them.
    while (it.hasNext()) {
      // A cancelled animation also reaches onAnimationEnd. This is the removal that ACTION_DOWN
      // works around.
      contentOverlay.overlay.remove(it.next());
    }
  }
}
