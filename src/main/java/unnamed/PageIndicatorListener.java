/*
 * Keeps a TextView showing the current gallery page as a one-based position over the gallery
 * adapter's page count.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import net.welberen.app.Gallery;

/**
 * Listener for page index indicator (1/5, 2/5, etc.)
 */
public final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    
    final Gallery gallery;
    
    final TextView indicator;

    public PageIndicatorListener(Gallery gall, TextView tw) {
        gallery = gall;
        indicator = tw;
    }

    public final void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
        // page is zero-based, so page 0 of 5 reads 1/5; the text refreshes on every scroll
        // callback, while the other two callbacks do nothing.
        indicator.setText((page + 1) + "/" + Gallery.getAdapter(gallery).getCount());
    }

    public final void onPageSelected(int index) {}

    public final void onPageScrollStateChanged(int state) {}
}
