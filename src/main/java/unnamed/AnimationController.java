package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Animates properties of one view. Changes queued with animate() before the next frame run
 * together in one animator, started by an AnimationStarter posted on the view.
 */
public final class AnimationController {
    public static final int TRANSLATION_X = 1;
    public static final int TRANSLATION_Y = 2;
    public static final int SCALE_X = 4;
    public static final int SCALE_Y = 8;
    public static final int ROTATION = 16;
    public static final int ALPHA = 512;

    Animator.AnimatorListener listener;
    final Map<Animator, AnimationState> animationStates = new HashMap<Animator, AnimationState>();
    final WeakReference<View> viewReference;

    private ArrayList<PropertyChange> pending = new ArrayList<PropertyChange>();
    private int pendingFlags;
    private final AnimationStarter starter = new AnimationStarter(this);

    public AnimationController(View view) {
        viewReference = new WeakReference<View>(view);
    }

    /** Listens to the animators started until all of them have ended. */
    public void setListener(Animator.AnimatorListener listener) {
        this.listener = listener;
    }

    /** Queues an animation of the property from its current value to toValue. */
    public void animate(int propertyId, float toValue) {
        View view = viewReference.get();
        if (view == null) {
            return;
        }
        float from = getValue(view, propertyId);
        if (pending.isEmpty()) {
            view.post(starter);
        }
        pending.add(new PropertyChange(propertyId, from, toValue - from));
        pendingFlags |= propertyId;
    }

    /** Starts one animator for everything queued since the last start. */
    void runPending() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animationStates.put(animator, new AnimationState(pendingFlags, pending));
        pending = new ArrayList<PropertyChange>();
        pendingFlags = 0;
        AnimationListener animationListener = new AnimationListener(this);
        animator.addListener(animationListener);
        animator.addUpdateListener(animationListener);
        animator.start();
    }

    private static float getValue(View view, int propertyId) {
        switch (propertyId) {
        case TRANSLATION_X:
            return view.getTranslationX();
        case TRANSLATION_Y:
            return view.getTranslationY();
        case SCALE_X:
            return view.getScaleX();
        case SCALE_Y:
            return view.getScaleY();
        case ROTATION:
            return view.getRotation();
        default:
            return view.getAlpha();
        }
    }

    static void setValue(AnimationController controller, int propertyId, float value) {
        View view = controller.viewReference.get();
        if (view == null) {
            return;
        }
        switch (propertyId) {
        case TRANSLATION_X:
            view.setTranslationX(value);
            break;
        case TRANSLATION_Y:
            view.setTranslationY(value);
            break;
        case SCALE_X:
            view.setScaleX(value);
            break;
        case SCALE_Y:
            view.setScaleY(value);
            break;
        case ROTATION:
            view.setRotation(value);
            break;
        case ALPHA:
            view.setAlpha(value);
            break;
        }
    }

    /** All animators have ended: the listener belonged to them and is dropped. */
    static void clearListener(AnimationController controller) {
        controller.listener = null;
    }
}
