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
                View found = child.getId() == id ? child : findChildById(child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static OverlayHolder getContentOverlay(View view) {
        return new OverlayHolder(contentRoot(view).getOverlay());
    }

    /** The view's android.R.id.content ancestor, else its root view. */
    public static View contentRoot(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getId() == android.R.id.content) {
                return v;
            }
        }
        return view.getRootView();
    }
}
