/*
 * Feeds each frame of a value animation into the second ball of the given animation view. It
 * stores the animated fraction as that ball's alpha and applies it to the ball's drawable on the
 * 0–255 scale.
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

import net.welberen.app.util.AnimationLoading.MyAnimationView;

public final class AlphaUpdateListener implements AnimatorUpdateListener {

   public AlphaUpdateListener(MyAnimationView myAnimationView) {
      view = myAnimationView;
   }

   @Override
public final void onAnimationUpdate(ValueAnimator animation) {
      // Index 1 requires the view's ball list to hold at least two balls.
      Ball ball = this.view.balls.get(1);
      ball.alpha = (float) animation.getAnimatedValue();

      // alpha takes between 0 and 255
      // + 0.5f rounds it
      ball.drawable.setAlpha((int) ((ball.alpha * 255) + 0.5f));
   }

   final MyAnimationView view;
}
