// Stand-in for SmoothProgressBar's content-loading bar: a ProgressBar whose show() waits a moment
// (ShowProgressTask) and whose hide() keeps a shown bar up a minimum time (HideProgressTask).
package fr.castorflex.android.smoothprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import unnamed.HideProgressTask;
import unnamed.ShowProgressTask;

/**
 * Posted show and hide tasks are removed here only by show() and hide(), whereas the library's bar
 * also drops them when the view is attached to or detached from a window.
 */
public class ContentLoadingSmoothProgressBar extends ProgressBar {
    private static final int MIN_SHOW_TIME = 500;
    private static final int MIN_DELAY = 500;
    private final Runnable showTask = new ShowProgressTask(this);
    private final Runnable hideTask = new HideProgressTask(this);
    private long startTime = -1;
    private boolean postedHide, postedShow, dismissed;

    public ContentLoadingSmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void clearPostedHide(ContentLoadingSmoothProgressBar bar) { bar.postedHide = false; }
    public static void setStartTime(ContentLoadingSmoothProgressBar bar, long time) { bar.startTime = time; }
    public static void clearPostedShow(ContentLoadingSmoothProgressBar bar) { bar.postedShow = false; }
    public static boolean isDismissed(ContentLoadingSmoothProgressBar bar) { return bar.dismissed; }

    public void show() {
        startTime = -1;
        dismissed = false;
        removeCallbacks(hideTask);
        postedHide = false;
        if (!postedShow) {
            postDelayed(showTask, MIN_DELAY);
            postedShow = true;
        }
    }

    public void hide() {
        dismissed = true;
        removeCallbacks(showTask);
        postedShow = false;
        long shown = System.currentTimeMillis() - startTime;
        if (startTime == -1 || shown >= MIN_SHOW_TIME) {
            setVisibility(GONE);
        } else if (!postedHide) {
            postDelayed(hideTask, MIN_SHOW_TIME - shown);
            postedHide = true;
        }
    }
}
