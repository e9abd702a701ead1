package unnamed;

import android.os.SystemClock;

import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

/**
 * One animation frame; it reschedules itself every 16 ms until the drawable stops.
 */
public final class ProgressAnimationTask implements Runnable {

    final SmoothProgressDrawable drawable;

    public ProgressAnimationTask(SmoothProgressDrawable smoothProgressDrawable) {
        drawable = smoothProgressDrawable;
    }

    public final void run() {
        if (drawable.isFinishing()) {
            SmoothProgressDrawable.a(drawable, SmoothProgressDrawable.a(drawable) * 0.01F);
            SmoothProgressDrawable.b(drawable, SmoothProgressDrawable.a(drawable) * 0.01F);
            // Stopping happens only in the finishing branch, once b(drawable) reaches 1.0.
            if (SmoothProgressDrawable.b(drawable) >= 1.0F)
                drawable.stop();
        } else if (drawable.isStarting()) {
            // Each branch scales its source by 0.01, so 50 becomes 0.5.
            SmoothProgressDrawable.b(drawable, SmoothProgressDrawable.c(drawable) * 0.01F);
        } else {
            SmoothProgressDrawable.b(drawable, SmoothProgressDrawable.d(drawable) * 0.01F);
        }
        if (SmoothProgressDrawable.e(drawable) >= SmoothProgressDrawable.f(drawable)) {
            SmoothProgressDrawable.g(drawable);
            SmoothProgressDrawable.c(drawable, SmoothProgressDrawable.f(drawable));
        }

        // scheduleSelf takes uptime, not wall time; 16 ms is about 60 frames per second.
        drawable.scheduleSelf(SmoothProgressDrawable.h(drawable), SystemClock.uptimeMillis() + 16L);
        drawable.invalidateSelf();
    }
}
