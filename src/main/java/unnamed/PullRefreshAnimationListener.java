package unnamed;

import android.view.View;
import android.view.animation.Animation;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.AbcDefaultHeaderTransformer;

   // Hides the header and resets the transformer when its exit animation ends
public final class PullRefreshAnimationListener implements Animation.AnimationListener {

   public PullRefreshAnimationListener(AbcDefaultHeaderTransformer transformer) {
      this.transformer = transformer;
   }

   @Override
public final void onAnimationStart(Animation animation) {
   }

   @Override
public final void onAnimationRepeat(Animation animation) {
   }

   @Override
public final void onAnimationEnd(Animation animation) {
      // Acts only when the finished animation is the transformer's exit animation; other
      // animations sharing this listener are ignored.
      if (animation == AbcDefaultHeaderTransformer.getExitAnimation(this.transformer)) {
         View headerView = this.transformer.getHeaderView();
         if (headerView != null) {
            headerView.setVisibility(View.GONE);
         }
         // onReset runs even when there is no header view.
         this.transformer.onReset();
      }
   }

   final AbcDefaultHeaderTransformer transformer;
}
