package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class VirtualViewHelper extends ExploreByTouchHelper {
    public VirtualViewHelper(View host) {
        super(host);
    }

    public abstract int findVirtualViewAt(float x, float y);

    public abstract void collectVirtualViews(ArrayList ids);

    public abstract boolean performVirtualViewAction(int virtualViewId, int action, Bundle arguments);

    public abstract void populateVirtualViewNode(int virtualViewId, NodeInfoWrapper node);

    public final void refreshVirtualView(int virtualViewId) {
        invalidateVirtualView(virtualViewId);
    }

    @Override
    protected final int getVirtualViewAt(float x, float y) {
        return findVirtualViewAt(x, y);
    }

    @Override
    protected final void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        collectVirtualViews((ArrayList) virtualViewIds);
    }

    @Override
    protected final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        return performVirtualViewAction(virtualViewId, action, arguments);
    }

    @Override
    protected final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        populateVirtualViewNode(virtualViewId, new NodeInfoWrapper(node.unwrap()));
    }
}
