/*
 * Runnable that hides a ContentLoadingSmoothProgressBar: it clears the bar's posted-hide marker,
 * resets its start time to -1, then sets the bar GONE.
 */
package unnamed;

import android.view.View;

import fr.castorflex.android.smoothprogressbar.ContentLoadingSmoothProgressBar;

public final class HideProgressTask implements Runnable {
    
    final ContentLoadingSmoothProgressBar progressBar;
    
    public HideProgressTask(ContentLoadingSmoothProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        ContentLoadingSmoothProgressBar.clearPostedHide(progressBar);
        // -1 cannot be a real wall-clock time like the one ShowProgressTask stores when showing
        // the bar.
        ContentLoadingSmoothProgressBar.setStartTime(progressBar, -1L);
        progressBar.setVisibility(View.GONE);
    }
}
