/*
 * NewsEntry preset as the category with id 5 and title "Zabava", bound to a MainActivity.
 */
package unnamed;

import net.welberen.app.MainActivity;

public final class EntertainmentCategory extends NewsEntry {
  public EntertainmentCategory(MainActivity activity) {
    super();
    this.activity = activity;
    this.id = 5;
    this.title = "Zabava";
  }

  final MainActivity activity;

}
