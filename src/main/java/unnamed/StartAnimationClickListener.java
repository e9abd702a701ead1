/*
 * Starts the given animation view's animation each time the view it listens to is clicked; the
 * clicked view itself is not used.
 */
package unnamed;

import android.view.View;

import net.welberen.app.util.AnimationLoading;
import net.welberen.app.util.AnimationLoading.MyAnimationView;

public final class StartAnimationClickListener implements View.OnClickListener {
   public StartAnimationClickListener(AnimationLoading loading, MyAnimationView view) {
      this.loading = loading;
      this.view = view;
   }

   @Override
public final void onClick(View view1) {
      this.view.startAnimation();
   }

   final AnimationLoading loading;
   final MyAnimationView view;
}
