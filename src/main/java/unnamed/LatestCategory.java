/*
 * NewsEntry preset as the category with id 1 and title "Najnovije", bound to a MainActivity.
 */
package unnamed;

import net.welberen.app.MainActivity;

public final class LatestCategory extends NewsEntry {
    public LatestCategory(MainActivity activity) {
    super();
    this.activity = activity;
    this.id = 1;
    this.title = "Najnovije";
  }

  final MainActivity activity;

}
