/*
 * Frame step for a SmoothProgressDrawable. Each run advances the drawable's offset by a speed
 * chosen from its phase: finishing, starting or normal. The offset wraps at the max offset while
 * the color moves on. The drawable's animation task is then rescheduled about 16 ms later and the
 * drawable redrawn.
 */
package unnamed;

import android.os.SystemClock;

import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

public final class ProgressAnimationTask implements Runnable {

    final SmoothProgressDrawable drawable;

    public ProgressAnimationTask(SmoothProgressDrawable smoothProgressDrawable) {
        drawable = smoothProgressDrawable;
    }

    public final void run() {
        if (drawable.isFinishing()) {
            // Each step adds one hundredth of the phase speed; with a stop speed of 2 that is
            // 0.02, so the finish offset reaches 1.0 after 50 frames.
            SmoothProgressDrawable.addFinishOffset(drawable, SmoothProgressDrawable.getStopSpeed(drawable) * 0.01F);
            SmoothProgressDrawable.addOffset(drawable, SmoothProgressDrawable.getStopSpeed(drawable) * 0.01F);
            // Stopping happens only in the finishing branch, once the finish offset reaches 1.0.
            if (SmoothProgressDrawable.getFinishOffset(drawable) >= 1.0F)
                drawable.stop();
        } else if (drawable.isStarting()) {
            // Starting phase, which uses the start speed instead of the normal speed.
            SmoothProgressDrawable.addOffset(drawable, SmoothProgressDrawable.getStartSpeed(drawable) * 0.01F);
        } else {
            SmoothProgressDrawable.addOffset(drawable, SmoothProgressDrawable.getSpeed(drawable) * 0.01F);
        }
        // Offset 1.05 with a max offset of 1.0 becomes 0.05 and the color advances, keeping the
        // remainder instead of resetting to zero.
        if (SmoothProgressDrawable.getOffset(drawable) >= SmoothProgressDrawable.getMaxOffset(drawable)) {
            SmoothProgressDrawable.nextColor(drawable);
            SmoothProgressDrawable.subtractOffset(drawable, SmoothProgressDrawable.getMaxOffset(drawable));
        }

        // The 16 ms delay gives roughly 60 steps per second.
        drawable.scheduleSelf(SmoothProgressDrawable.getAnimationTask(drawable), SystemClock.uptimeMillis() + 16L);
        drawable.invalidateSelf();
    }
}
