/*
 * NewsEntry preset as the category with id 4 and title "Sport", bound to a MainActivity.
 */
package unnamed;

import net.welberen.app.MainActivity;

public final class SportCategory extends NewsEntry {
  public SportCategory(MainActivity activity) {
    super();
    this.activity = activity;
    this.id = 4;
    this.title = "Sport";
  }

  final MainActivity activity;

}
