package unnamed;

import java.util.TimerTask;

import net.welberen.app.util.TouchImageView;

   /**
    * Runs when no second tap followed and asks the view's handler to report a click.
    */
public final class ZoomTapTask extends TimerTask {
		ZoomTapTask(TouchImageView imageView) {
			this.view = imageView;

		}

		@Override
public final void run() {
			// This runs on the timer thread, so the click is sent through the view's handler
			// instead of being done here.
			TouchImageView.getClickHandler(this.view).sendEmptyMessage(0);

		}

		final TouchImageView view;
	}
