package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewHelpers {
    private ViewHelpers() {
    }

    /** The view with that id among root's descendants, or null. The root itself is not a match. */
    public static View findChildById(View root, int id) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // The search is depth-first in child order. A matching child is returned without
                // searching its own subtree.
                View found = child.getId() == id ? child : findChildById(child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static OverlayHolder getContentOverlay(View view) {
        // Adding and removing labels goes through separate holders, but both reach the same
        // content root.
        return new OverlayHolder(contentRoot(view).getOverlay());
    }

    /** The android.R.id.content view of the view's window, else its root view. */
    public static View contentRoot(View view) {
        View content = view.getRootView().findViewById(android.R.id.content);
        // Falls back when the window has no content frame. A detached view is its own root view.
        return content != null ? content : view.getRootView();
    }
}
