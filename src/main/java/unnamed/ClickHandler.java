package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import net.welberen.app.util.TouchImageView;

/**
 * Handler that performs a click on the image view and notifies its click listener.
 *
 */
public final class ClickHandler extends Handler {
	public ClickHandler(TouchImageView imageView) {
		// A weak reference, so a pending message does not keep the view alive.
		this.viewRef = new WeakReference<>(imageView);
	}
	
	@Override
	public final void handleMessage (Message msg) {
		// A view that has been collected has nothing to click.
		if (this.viewRef.get() == null) {
			return;
		}
		// performClick runs before the view's own click listener is called.
		this.viewRef.get().performClick();
		 if (TouchImageView.getClickListener(this.viewRef.get()) != null)  {
			 TouchImageView.getClickListener(this.viewRef.get()).onClick(this.viewRef.get());
		 }

	}
	
	private final WeakReference<TouchImageView> viewRef;
}
