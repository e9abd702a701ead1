/*
 * Runs when the header's hide animation ends: it makes the transformer's header view gone, if
 * there is one, and then resets the transformer, calling onReset even when there is no header
 * view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import uk.co.senab.actionbarpulltorefresh.library.DefaultHeaderTransformer;

public final class HeaderHideAnimatorListener extends AnimatorListenerAdapter {

   public HeaderHideAnimatorListener(DefaultHeaderTransformer headerTransformer) {
      this.transformer = headerTransformer;
   }

   @Override
public final void onAnimationEnd(Animator animation) {
      View headerView = this.transformer.getHeaderView();
      if (headerView != null) {
         headerView.setVisibility(View.GONE);
      }
      this.transformer.onReset();
   }

   final DefaultHeaderTransformer transformer;
}
