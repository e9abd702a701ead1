/*
 * Runnable that takes down the activity's ad banner: it destroys the ad view, then sets the
 * fragment container's bottom padding back to one pixel.
 */
package unnamed;

import net.welberen.app.MainActivity;
import net.welberen.app.R;

    final class AdDestroyTask implements Runnable {
        AdDestroyTask(AdLoadedListener listener) {
            this.owner = listener;
        }

        @Override
        public final void run() {
            MainActivity.getAdView(this.owner.activity).destroy();
            this.owner.activity.findViewById(R.id.fragment_container).setPadding(0, 0, 0, 1);
        }

        final AdLoadedListener owner;
    }
