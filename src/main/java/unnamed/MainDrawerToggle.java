/*
 * Drawer toggle for MainActivity. When the drawer closes, the support action bar shows the
 * activity title; when it opens, it shows the drawer title. Both transitions then ask for the
 * options menu to be rebuilt.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import net.welberen.app.MainActivity;
import net.welberen.app.R;

public final class MainDrawerToggle extends ActionBarDrawerToggle {

    final MainActivity activity;

    public MainDrawerToggle(MainActivity mainActivity, Activity act, DrawerLayout dl) {
        // Passes the drawer icon and the open and closed description strings to the support
        // toggle.
        super(act, dl, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_closed);
        activity = mainActivity;
    }

    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        activity.getSupportActionBar().setTitle(MainActivity.getActivityTitle(activity));
        {
          try {
            // On platforms without invalidateOptionsMenu this throws NoSuchMethodError, which is
            // swallowed so that only the menu refresh is skipped.
            activity.invalidateOptionsMenu();
          }
          catch(NoSuchMethodError e) {
          }
        }
    }

    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        activity.getSupportActionBar().setTitle(MainActivity.getDrawerTitle(activity));
        {
          try {
            // Same guarded menu refresh as on close.
            activity.invalidateOptionsMenu();
          }
          catch(NoSuchMethodError e) {
          }
        }
    }
}
