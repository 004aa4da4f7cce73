package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeInfoWrapper {
    public final AccessibilityNodeInfo info;

    public NodeInfoWrapper(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void addStandardAction(NodeAction action) {
        info.addAction(action.action);
    }

    public void addAction(int action) {
        info.addAction(action);
    }

    public void setClassName(CharSequence className) {
        info.setClassName(className);
    }

    public void setContentDescription(CharSequence description) {
        info.setContentDescription(description);
    }
}
