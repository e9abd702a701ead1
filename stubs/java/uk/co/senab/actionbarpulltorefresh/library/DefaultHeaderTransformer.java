// Stand-in for ActionBar-PullToRefresh's header transformer: shows the refresh header and hides
// it with a short alpha Animator ending in HeaderHideAnimatorListener.
package uk.co.senab.actionbarpulltorefresh.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import unnamed.HeaderHideAnimatorListener;

public class DefaultHeaderTransformer {
    private View headerView;

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    // Back to the look a new refresh starts from (the hide fades the header out).
    public void onReset() {
        if (headerView != null) {
            headerView.setAlpha(1f);
        }
    }

    public void onRefreshStarted() {
        onReset();
        headerView.setVisibility(View.VISIBLE);
    }

    public void onRefreshComplete() {
        Animator hide = ObjectAnimator.ofFloat(headerView, "alpha", 1f, 0f).setDuration(200);
        hide.addListener(new HeaderHideAnimatorListener(this));
        hide.start();
    }
}
