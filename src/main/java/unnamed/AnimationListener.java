/*
 * Bridges nineoldandroids animator callbacks to an AnimationController. Start, cancel and repeat
 * events are forwarded to the controller's optional listener. Each update frame writes
 * interpolated property values to the controller and redraws its view. Per-animator state lives in
 * the controller's animationStates map, keyed by animator. onAnimationUpdate reads that map, and
 * onAnimationEnd removes the entry.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

final class AnimationListener implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * Shared controller whose listener, animationStates map and viewReference every callback
     * reads.
     */
    final AnimationController controller;

    AnimationListener(AnimationController animationController) {
        controller = animationController;
    }

    public final void onAnimationStart(Animator animator) {
        // With no external listener set, the event is simply not forwarded.
        if (controller.listener != null)
            controller.listener.onAnimationStart(animator);
    }

    public final void onAnimationCancel(Animator animator) {
        if (controller.listener != null)
            controller.listener.onAnimationCancel(animator);
    }

    public final void onAnimationRepeat(Animator animator) {
        if (controller.listener != null)
            controller.listener.onAnimationRepeat(animator);
    }

    /**
     * Forwards first, then drops this animator's state; once no animators remain, clearListener is
     * called on the controller.
     */
    public final void onAnimationEnd(Animator animator) {
        if (controller.listener != null)
            controller.listener.onAnimationEnd(animator);
        controller.animationStates.remove(animator);
        if (controller.animationStates.isEmpty()) {
            AnimationController.clearListener(controller);
        }
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = valueAnimator.getAnimatedFraction();
        // A state must be stored for this animator before updates arrive, since the flags are read
        // from it without a null check.
        AnimationState animationState = controller.animationStates.get(valueAnimator);

        View view;
        // Any of the low nine flag bits triggers an invalidate before the values change; a null
        // view from viewReference skips it.
        if ((animationState.flags & 0x1ff) != 0 && (view = controller.viewReference.get()) != null) {
            view.invalidate();
        }

        ArrayList<PropertyChange> propertyChanges;
        if ((propertyChanges = animationState.changes) != null) {
            int j;
            for (int i = 0, l = propertyChanges.size(); i < l; i++) {
                PropertyChange propertyChange = propertyChanges.get(i);
                j = propertyChange.propertyId;
                // Linear interpolation: startValue 10, delta 30 and fraction 0.5 give 25, and
                // fraction 1 gives 40.
                float newValue = propertyChange.startValue + propertyChange.delta * f;
                AnimationController.setValue(controller, j, newValue);
            }
        }

        View view2;
        // Invalidates again after every property has been set, so the frame draws the new values.
        if ((view2 = controller.viewReference.get()) != null)
            view2.invalidate();
    }
}
