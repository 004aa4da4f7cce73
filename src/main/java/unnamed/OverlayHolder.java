package unnamed;

import android.view.ViewOverlay;

/** The overlay that value labels are drawn on, above the slider's content root. */
public final class OverlayHolder {
    /**
     * getContentOverlay creates a new holder on each call. Holders for the same window wrap the
     * same content root's overlay.
     */
    public final ViewOverlay overlay;

    public OverlayHolder(ViewOverlay overlay) {
        this.overlay = overlay;
    }
}
