package unnamed;

import net.welberen.app.MainActivity;

    final class AdDestroyTask implements Runnable {
        AdDestroyTask(AdLoadedListener listener) {
            this.owner = listener;
        }

        @Override
        public final void run() {
            MainActivity.getAdView(this.owner.activity).destroy();
            this.owner.activity.findViewById(2131296363).setPadding(0, 0, 0, 1);
        }

        final AdLoadedListener owner;
    }
