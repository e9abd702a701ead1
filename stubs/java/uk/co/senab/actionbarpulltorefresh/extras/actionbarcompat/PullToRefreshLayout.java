// Stand-in for ActionBar-PullToRefresh's layout: a FrameLayout with a header at its top; a pull
// down on a pullable child at its top is taken past the touch slop, and past 48 dp it shows the
// header and starts a refresh.
package uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import uk.co.senab.actionbarpulltorefresh.library.DefaultHeaderTransformer;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {
    private final TextView header;
    private final float threshold;
    private final int touchSlop;
    private int[] pullableIds = new int[0];
    private OnRefreshListener listener;
    private DefaultHeaderTransformer transformer;
    private View pulled;
    private float downY;
    private boolean refreshing;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The refresh point here is a fixed 48 dp, whereas the library sets it as a fraction of
        // the pulled view's height.
        threshold = 48 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setText("Osvježavanje...");
        header.setTextColor(Color.WHITE);
        header.setBackgroundColor(0xFF0099CC);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, (int) (threshold / 4), 0, (int) (threshold / 4));
        header.setVisibility(View.GONE);
    }

    public void setup(int[] ids, OnRefreshListener listener, DefaultHeaderTransformer transformer) {
        pullableIds = ids;
        this.listener = listener;
        this.transformer = transformer;
        // The header is a child of this layout, drawn over its content, where the library lays its
        // header over the action bar.
        transformer.setHeaderView(header);
        // Added last, so it is drawn over the pullable children.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            transformer.onRefreshComplete();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev) || pulled != null;
    }

    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            pulled = refreshing ? null : pullableAt(ev.getX(), ev.getY());
            downY = ev.getY();
            return false;
        case MotionEvent.ACTION_MOVE:
            // No header shows during the pull, only once this is crossed, whereas the library
            // shows it, with progress, as the pull goes.
            if (pulled != null && ev.getY() - downY > threshold) {
                View child = pulled;
                pulled = null;
                refreshing = true;
                transformer.onRefreshStarted();
                listener.onRefreshStarted(child);
                return true;
            }
            return pulled != null && ev.getY() - downY > touchSlop;
        default:
            pulled = null;
            return false;
        }
    }

    // The visible pullable child under (x, y) that is scrolled to its top, or null.
    private View pullableAt(float x, float y) {
        for (int id : pullableIds) {
            View v = findViewById(id);
            if (v == null || v.getVisibility() != View.VISIBLE) {
                continue;
            }
            Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
            offsetDescendantRectToMyCoords(v, r);
            if (r.contains((int) x, (int) y) && isAtTop(v)) {
                return v;
            }
        }
        return null;
    }

    private static boolean isAtTop(View v) {
        if (!(v instanceof AbsListView)) {
            return !v.canScrollVertically(-1);
        }
        AbsListView list = (AbsListView) v;
        View first = list.getChildAt(0);
        return list.getCount() == 0 || first == null
                || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
    }
}
