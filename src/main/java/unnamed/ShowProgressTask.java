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
        ContentLoadingSmoothProgressBar.b(progressBar);
        // Only when c(progressBar) is false does the bar appear, after the current wall-clock time
        // is passed in.
        if (!ContentLoadingSmoothProgressBar.c(progressBar)) {
            ContentLoadingSmoothProgressBar.a(progressBar, System.currentTimeMillis());
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
