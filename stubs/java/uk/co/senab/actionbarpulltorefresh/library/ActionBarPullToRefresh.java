// Stand-in for ActionBar-PullToRefresh's setup entry: collects the pullable ids and the listener
// and hands them, with an AbcDefaultHeaderTransformer, to a PullToRefreshLayout.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.AbcDefaultHeaderTransformer;
import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public final class ActionBarPullToRefresh {

    // The header lives in the layout, so the activity is not needed here.
    public static SetupWizard from(Activity activity) {
        return new SetupWizard();
    }

    public static final class SetupWizard {
        private int[] ids = new int[0];
        private OnRefreshListener listener;

        public SetupWizard theseChildrenArePullable(int... ids) {
            this.ids = ids;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            this.listener = listener;
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
            layout.setup(ids, listener, new AbcDefaultHeaderTransformer());
        }
    }
}
