package unnamed;

import android.view.View;

import fr.castorflex.android.smoothprogressbar.ContentLoadingSmoothProgressBar;

public final class ShowProgressTask implements Runnable {
    
    final ContentLoadingSmoothProgressBar progressBar;
    
    public ShowProgressTask(ContentLoadingSmoothProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        ContentLoadingSmoothProgressBar.clearPostedShow(progressBar);
        // Only a bar that is not dismissed appears, after the current wall-clock time
        // is passed in.
        if (!ContentLoadingSmoothProgressBar.isDismissed(progressBar)) {
            ContentLoadingSmoothProgressBar.setStartTime(progressBar, System.currentTimeMillis());
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
