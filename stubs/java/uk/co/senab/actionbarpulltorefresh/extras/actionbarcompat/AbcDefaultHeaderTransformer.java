// Stand-in for ActionBar-PullToRefresh's action-bar-compat header transformer: hides the header
// with a view AlphaAnimation ending in PullRefreshAnimationListener.
package uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import uk.co.senab.actionbarpulltorefresh.library.DefaultHeaderTransformer;
import unnamed.PullRefreshAnimationListener;

public class AbcDefaultHeaderTransformer extends DefaultHeaderTransformer {
    private final Animation exitAnimation = new AlphaAnimation(1f, 0f);

    public AbcDefaultHeaderTransformer() {
        exitAnimation.setDuration(200);
        exitAnimation.setAnimationListener(new PullRefreshAnimationListener(this));
    }

    public static Animation getExitAnimation(AbcDefaultHeaderTransformer t) {
        return t.exitAnimation;
    }

    @Override
    public void onRefreshComplete() {
        getHeaderView().startAnimation(exitAnimation);
    }
}
