// Stands in for the viewbinding library's interface, which no registry here serves: only the
// member that the project calls.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
