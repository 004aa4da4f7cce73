package com.google.android.material.slider;

import android.graphics.Rect;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.core.math.MathUtils;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.RangeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.example.takhfifdar.R;

import java.util.List;

/**
 * Exposes each thumb to accessibility services as a virtual view whose id is the value index. It
 * offers step actions and set-progress actions.
 */
public final class SliderAccessibilityHelper extends ExploreByTouchHelper {
  public final BaseSlider slider;
  public final Rect thumbBounds = new Rect();

  public SliderAccessibilityHelper(BaseSlider baseSlider) {
    super(baseSlider);
    this.slider = baseSlider;
  }

  /**
   * Virtual ids are value indexes. Where thumb bounds overlap, the lowest index wins, and -1 means
   * no thumb is under the point.
   */
  @Override
  public final int getVirtualViewAt(float x, float y) {
    for (int i = 0; i < this.slider.getValues().size(); i++) {
      Rect rect = this.thumbBounds;
      this.slider.getThumbBounds(i, rect);
      // Coordinates are truncated to int, so a point at 10.9 is tested as 10.
      if (rect.contains((int) x, (int) y)) {
        return i;
      }
    }
    return HOST_ID;
  }

  @Override
  public final void getVisibleVirtualViews(List<Integer> ids) {
    // One virtual view per value, with ids 0 to size-1, matching the indexes used by getValues().
    for (int i = 0; i < this.slider.getValues().size(); i++) {
      ids.add(Integer.valueOf(i));
    }
  }

  @Override
  public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
    BaseSlider baseSlider = this.slider;
    if (!baseSlider.isEnabled()) {
      return false;
    }
    // Both step actions share this path, and scrolling backward moves the value down.
    if (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD
        || action == AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD) {
      float step = baseSlider.stepSize;
      // A zero step would make stepCount infinite and keep the step at zero, so nothing would
      // move. 1 is used instead.
      if (step == 0.0f) {
        step = 1.0f;
      }
      // Example: range 0..100 with step 2 gives stepCount 50. round(2.5) is 3, so the step becomes
      // 6, which is 17 steps over the range.
      float stepCount = (baseSlider.valueTo - baseSlider.valueFrom) / step;
      float maxSteps = 20;
      // Coarsen the step so the whole range takes at most 20 increments
      if (!(stepCount <= maxSteps)) {
        // Example: step 1 and stepCount 100 give round(5), so step 5. With stepCount 25,
        // round(1.25) is 1 and the step stays unchanged.
        step *= Math.round(stepCount / maxSteps);
      }
      if (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD) {
        step = -step;
      }
      // When isRtl() is true the direction flips again, after any flip for scrolling backward.
      if (baseSlider.isRtl()) {
        step = -step;
      }
      float valueFrom = baseSlider.getValueFrom();
      float valueTo = baseSlider.getValueTo();
      // virtualViewId must be a valid value index, or get throws.
      float floatValue = baseSlider.getValues().get(virtualViewId).floatValue() + step;
      // The stepped value is clamped to valueFrom..valueTo before setValueAt. If setValueAt returns
      // false, the action reports failure and nothing is refreshed.
      if (!baseSlider.setValueAt(virtualViewId, MathUtils.clamp(floatValue, valueFrom, valueTo))) {
        return false;
      }
      // Labels move first, the slider then redraws, and the node is refreshed last so the service
      // reads the new value.
      baseSlider.updateLabels();
      baseSlider.postInvalidate();
      invalidateVirtualView(virtualViewId);
      return true;
    }
    if (action != android.R.id.accessibilityActionSetProgress) {
      return false;
    }
    // Without the progress argument the action fails instead of moving to a default value.
    if (arguments == null || !arguments.containsKey(AccessibilityNodeInfoCompat.ACTION_ARGUMENT_PROGRESS_VALUE)) {
      return false;
    }
    float progress = arguments.getFloat(AccessibilityNodeInfoCompat.ACTION_ARGUMENT_PROGRESS_VALUE);
    // Unlike the step path, the requested progress is passed to setValueAt unclamped.
    if (!baseSlider.setValueAt(virtualViewId, progress)) {
      return false;
    }
    baseSlider.updateLabels();
    baseSlider.postInvalidate();
    invalidateVirtualView(virtualViewId);
    return true;
  }

  @Override
  public final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
    // Set-progress is offered even while disabled. Performing it then returns false.
    node.addAction(AccessibilityActionCompat.ACTION_SET_PROGRESS);
    BaseSlider baseSlider = this.slider;
    List<Float> values = baseSlider.getValues();
    float floatValue = values.get(virtualViewId).floatValue();
    float valueFrom = baseSlider.getValueFrom();
    float valueTo = baseSlider.getValueTo();
    // Step actions are offered only while enabled, and only in a direction with room to move. A
    // value at valueFrom gets no backward scroll.
    if (baseSlider.isEnabled()) {
      if (floatValue > valueFrom) {
        node.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
      }
      if (floatValue < valueTo) {
        node.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
      }
    }
    // Services read the range and the current value from this, as they would for a SeekBar.
    node.setRangeInfo(RangeInfoCompat.obtain(RangeInfoCompat.RANGE_TYPE_FLOAT, valueFrom, valueTo, floatValue));
    // Reporting SeekBar as the class lets services treat the node as a seek control.
    node.setClassName(SeekBar.class.getName());
    StringBuilder sb = new StringBuilder();
    if (baseSlider.getContentDescription() != null) {
      sb.append(baseSlider.getContentDescription());
      sb.append(",");
    }
    String formattedValue = baseSlider.formatValue(floatValue);
    String valueLabel = baseSlider.getContext().getString(R.string.material_slider_value);
    // With one value the label is the plain value string. With several, the last index is the
    // range end and index 0 the range start, while middle thumbs get an empty label.
    String roleLabel = values.size() > 1 ? virtualViewId == baseSlider.getValues().size() - 1 ? baseSlider.getContext().getString(R.string.material_slider_range_end) : virtualViewId == 0 ? baseSlider.getContext().getString(R.string.material_slider_range_start) : "" : valueLabel;
    // Example: description "D" and a single value 3 give "D," + valueLabel + ", 3". A middle
    // thumb's empty role leaves ", 3".
    sb.append(roleLabel + ", " + formattedValue);
    node.setContentDescription(sb.toString());
    // The shared rect thumbBounds is overwritten on every call, so it holds only the bounds of the
    // thumb just queried.
    Rect rect = this.thumbBounds;
    baseSlider.getThumbBounds(virtualViewId, rect);
    // The bounds are in the slider's coordinates, as getThumbBounds computes them.
    node.setBoundsInParent(rect);
  }
}
