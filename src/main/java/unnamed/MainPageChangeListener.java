/*
 * ViewPager listener that acts only when a page is selected, calling update on the SectionFragment
 * now shown; the scroll callbacks are empty.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import net.welberen.app.MainActivity;
import net.welberen.app.MainFragment;
import net.welberen.app.R;
import net.welberen.app.SectionFragment;

public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public MainPageChangeListener(MainFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  /**
   * The tag follows the "android:switcher:<pager id>:<index>" form used for pager fragments and
   * takes the pager's current item, not the position argument. A missing fragment makes the update
   * call fail.
   */
  @Override
  public final void onPageSelected(int position) {
    // Refresh the section fragment that the pager shows now
    String tag = "android:switcher:" + R.id.pager + ":" + MainFragment.getViewPager(this.fragment).getCurrentItem();
    ((SectionFragment)MainActivity.getStaticFragmentManager().findFragmentByTag(tag)).update();
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  final MainFragment fragment;

}
