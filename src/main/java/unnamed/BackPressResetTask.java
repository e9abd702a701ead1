/*
 * Runnable that, when run, passes the MainActivity it was built with to
 * MainActivity.resetBackPressed.
 */
package unnamed;

import net.welberen.app.MainActivity;

public final class BackPressResetTask implements Runnable {
    public BackPressResetTask(MainActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void run() {
    MainActivity.resetBackPressed(this.activity);
  }

  final MainActivity activity;

}
