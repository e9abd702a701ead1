/*
 * NewsEntry preset as the category with id 6 and title "Mobile", bound to a MainActivity.
 */
package unnamed;

import net.welberen.app.MainActivity;

public final class MobileCategory extends NewsEntry {
  public MobileCategory(MainActivity activity) {
    super();
    this.activity = activity;
    this.id = 6;
    this.title = "Mobile";
  }

  final MainActivity activity;

}
