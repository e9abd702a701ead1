/*
 * Implements the visibility change callback with an empty body, so every notification it receives
 * is discarded.
 */
package unnamed;

import net.welberen.app.util.SystemUiHider.OnVisibilityChangeListener;

// Listener that ignores visibility changes.
public final class NoOpVisibilityListener implements
         OnVisibilityChangeListener {
   @Override
public final void onVisibilityChange(boolean visible) {
   }
}
