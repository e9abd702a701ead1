// Stand-in for SmoothProgressBar's drawable: one solid segment sliding across its bounds, moved a
// frame at a time by unnamed.ProgressAnimationTask (start speed while starting, normal speed,
// then stop speed while finishing until the segment has shrunk away).
package fr.castorflex.android.smoothprogressbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import unnamed.ProgressAnimationTask;

public class SmoothProgressDrawable extends Drawable implements Animatable {
    private static final float MAX_OFFSET = 1f;
    private final Paint paint = new Paint();
    private final Runnable task = new ProgressAnimationTask(this);
    private final float speed, startSpeed, stopSpeed;
    private final int[] colors;
    private int colorIndex;
    private int alpha = 255;
    private float offset;       // segment start, as a fraction of the width
    private float finishOffset; // how far the segment has shrunk while finishing, 0..1
    private boolean running, starting, finishing;

    public SmoothProgressDrawable(float speed, float startSpeed, float stopSpeed, int... colors) {
        this.speed = speed;
        this.startSpeed = startSpeed;
        this.stopSpeed = stopSpeed;
        this.colors = colors;
    }

    public static float getStopSpeed(SmoothProgressDrawable d) { return d.stopSpeed; }
    public static float addFinishOffset(SmoothProgressDrawable d, float v) { return d.finishOffset += v; }
    public static float getFinishOffset(SmoothProgressDrawable d) { return d.finishOffset; }
    public static float addOffset(SmoothProgressDrawable d, float v) { return d.offset += v; }
    public static float getStartSpeed(SmoothProgressDrawable d) { return d.startSpeed; }
    public static float subtractOffset(SmoothProgressDrawable d, float v) { return d.offset -= v; }
    public static float getSpeed(SmoothProgressDrawable d) { return d.speed; }
    public static float getOffset(SmoothProgressDrawable d) { return d.offset; }
    public static float getMaxOffset(SmoothProgressDrawable d) { return MAX_OFFSET; }
    public static Runnable getAnimationTask(SmoothProgressDrawable d) { return d.task; }

    // On each wrap: the next colour; the first full sweep ends the starting phase.
    public static int nextColor(SmoothProgressDrawable d) {
        d.starting = false;
        return d.colorIndex = (d.colorIndex + 1) % d.colors.length;
    }

    public boolean isStarting() { return starting; }
    public boolean isFinishing() { return finishing; }
    public boolean isRunning() { return running; }

    public void start() {
        if (running) return;
        running = true;
        starting = true;
        finishing = false;
        offset = 0;
        finishOffset = 0;
        scheduleSelf(task, SystemClock.uptimeMillis() + 16);
    }

    // Finishes at stop speed; the task calls stop() once the segment is gone.
    public void progressiveStop() {
        finishing = true;
        finishOffset = 0;
    }

    public void stop() {
        running = false;
        starting = false;
        finishing = false;
        unscheduleSelf(task);
        invalidateSelf();
    }

    // Once stopped, the task's own reschedule is dropped.
    @Override
    public void scheduleSelf(Runnable what, long when) {
        if (running) super.scheduleSelf(what, when);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!running) return;
        Rect b = getBounds();
        float left = b.left + offset / MAX_OFFSET * b.width();
        float width = b.width() / 4f * Math.max(0f, 1f - finishOffset);
        paint.setColor(colors[colorIndex]);
        paint.setAlpha(alpha);
        canvas.drawRect(left, b.top, Math.min(left + width, b.right), b.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) { this.alpha = alpha; }

    @Override
    public void setColorFilter(ColorFilter cf) { paint.setColorFilter(cf); }

    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
