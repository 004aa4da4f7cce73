package com.google.android.material.slider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.Iterator;

import unnamed.LabelDrawable;
import unnamed.OverlayHolder;
import unnamed.ViewHelpers;

public final class c extends AnimatorListenerAdapter {
  public final BaseSlider a;

  public c(BaseSlider slider) {
    this.a = slider;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    // Runs only when the animation ends, so labels stay on the overlay for the whole fade.
    super.onAnimationEnd(animation);
    BaseSlider baseSlider = this.a;
    // Once hidden, the value labels are taken off the overlay
    OverlayHolder v = ViewHelpers.getContentOverlay(baseSlider);
    Iterator<LabelDrawable> it = baseSlider.l.iterator();
    // Labels are only detached from the overlay here. The list l still holds them.
    while (it.hasNext()) {
      v.overlay.remove(it.next());
    }
  }
}
