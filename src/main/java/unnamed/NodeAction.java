package unnamed;

import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

public enum NodeAction {
    SET_PROGRESS(AccessibilityAction.ACTION_SET_PROGRESS);

    public final AccessibilityAction action;

    NodeAction(AccessibilityAction action) {
        this.action = action;
    }
}
