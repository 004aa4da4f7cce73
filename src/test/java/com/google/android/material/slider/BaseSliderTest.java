/*
 * Tests BaseSlider through its accessibility node provider, its helper's hit test and real touch
 * events. set() fixes the range end, step and values and lays the slider out at 200 by 48 px, so
 * thumb positions exist. act() performs an action on a virtual view id, which is a thumb's index,
 * and returns whether it took effect.
 */
package com.google.android.material.slider;

import static android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

import androidx.core.view.ViewCompat;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LabelDrawable;

@RunWith(RobolectricTestRunner.class)
public class BaseSliderTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Detached until the label test attaches it; valueFrom stays 0 throughout.
     */
    private final BaseSlider slider = new BaseSlider(activity);

    /**
     * Layout is needed because getThumbBounds uses the view's width and height.
     */
    private void set(float to, float step, Float... values) {
        slider.setValueTo(to);
        slider.setStepSize(step);
        slider.setValues(values);
        slider.layout(0, 0, 200, 48);
    }

    private boolean act(int id, AccessibilityAction action, Float progress) {
        Bundle arguments = new Bundle();
        // A null progress leaves the bundle empty, to test the missing-argument path.
        if (progress != null) {
            arguments.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, progress);
        }
        return slider.getAccessibilityNodeProvider().performAction(id, action.getId(), arguments);
    }

    private float value(int index) {
        return slider.getValues().get(index);
    }

    private AccessibilityNodeInfo node(int id) {
        return slider.getAccessibilityNodeProvider().createAccessibilityNodeInfo(id);
    }

    @Test
    public void stepActionsMoveValueByStep() {
        set(10, 1, 2f, 8f);
        assertTrue(act(0, ACTION_SCROLL_FORWARD, null) && act(1, ACTION_SCROLL_BACKWARD, null));
        // With step 1, 2 goes forward to 3 and 8 goes back to 7.
        assertEquals("[3.0, 7.0]", slider.getValues().toString());
    }

    @Test
    public void stepIsCoarsenedDefaultedFlippedAndClamped() {
        set(100, 1, 50f);
        act(0, ACTION_SCROLL_FORWARD, null);
        assertEquals(55f, value(0), 0);
        set(10, 0, 5f);
        act(0, ACTION_SCROLL_FORWARD, null);
        assertEquals(6f, value(0), 0);
        // Without the app's RTL support flag the direction would not apply; measure makes the view
        // resolve it.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        slider.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        slider.measure(0, 0);
        // Right to left, forward lowers the value, so 6 becomes 5.
        act(0, ACTION_SCROLL_FORWARD, null);
        assertEquals(5f, value(0), 0);
        set(100, 1, 98f);
        // The direction stays right to left, so backward raises 98 and clamps at 100; a second try
        // reports no change.
        assertTrue(act(0, ACTION_SCROLL_BACKWARD, null));
        assertFalse(act(0, ACTION_SCROLL_BACKWARD, null));
        assertEquals(100f, value(0), 0);
    }

    @Test
    public void setProgressMovesAndFailsWithoutArgumentOrWhenDisabled() {
        set(10, 1, 2f, 8f);
        // 12.6 snaps to 13 and clamps to 10; 4.4 snaps to 4.
        assertTrue(act(1, ACTION_SET_PROGRESS, 12.6f));
        assertEquals(10f, value(1), 0);
        assertTrue(act(1, ACTION_SET_PROGRESS, 4.4f));
        assertFalse(act(1, ACTION_SET_PROGRESS, null));
        slider.setEnabled(false);
        // Disabled, both actions fail and the value stays at 4.
        assertFalse(act(1, ACTION_SET_PROGRESS, 6f) || act(1, ACTION_SCROLL_FORWARD, null));
        assertEquals(4f, value(1), 0);
    }

    @Test
    public void nodesDescribeThumbsAndOfferStepsWithRoom() {
        set(10, 1, 5f);
        // A lone thumb is described as "Value"; with three, the first and last are the range start
        // and end, and formatValue gives "5" rather than "5.0".
        assertEquals("Value, 5", node(0).getContentDescription().toString());
        set(10, 1, 0f, 5f, 10f);
        assertTrue(node(0).getContentDescription().toString().matches("Range start.*, 0"));
        assertEquals(", 5", node(1).getContentDescription().toString());
        assertTrue(node(2).getContentDescription().toString().matches("Range end.*, 10"));
        // A thumb at the bottom of the range offers no backward step, one at the top no forward
        // step, and set progress is always offered.
        assertTrue(node(0).getActionList().contains(ACTION_SCROLL_FORWARD));
        assertFalse(node(0).getActionList().contains(ACTION_SCROLL_BACKWARD));
        assertFalse(node(2).getActionList().contains(ACTION_SCROLL_FORWARD));
        assertTrue(node(2).getActionList().contains(ACTION_SET_PROGRESS));
    }

    @Test
    public void hitTestGivesThumbIndexOrMinusOne() {
        set(10, 1, 2f, 8f);
        SliderAccessibilityHelper helper = (SliderAccessibilityHelper) ViewCompat.getAccessibilityDelegate(slider);
        Rect thumb = new Rect();
        slider.getThumbBounds(1, thumb);
        assertEquals(1, helper.getVirtualViewAt(thumb.centerX(), thumb.centerY()));
        // A point 2 px below the thumb's bottom edge hits no thumb.
        assertEquals(-1, helper.getVirtualViewAt(thumb.centerX(), thumb.bottom + 2));
    }

    @Test
    public void labelsShowWhilePressedAndLeaveOverlayAfterRelease() {
        // Attaching gives the slider a window with a content view, whose overlay holds the labels.
        activity.setContentView(slider);
        set(10, 1, 2f, 8f);
        LabelDrawable label = slider.labels.get(1);
        touch(MotionEvent.ACTION_DOWN);
        // A drawable has a callback while it sits on an overlay.
        assertNotNull(label.getCallback());
        // Once the show animation has run, scale and alpha are both 1.
        assertEquals(1f, label.scaleX * label.labelAlpha, 0);
        touch(MotionEvent.ACTION_UP);
        assertEquals(0f, label.scaleY, 0);
        // After release the label is scaled to 0 and taken off the overlay.
        assertNull(label.getCallback());
    }

    private void touch(int action) {
        // (50, 24) lies inside the 200 by 48 view; idling the main looper for a second lets the
        // label animations finish.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, 24, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
