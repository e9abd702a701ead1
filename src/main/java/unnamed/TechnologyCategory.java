/*
 * NewsEntry preset as the category with id 7 and title "Tehnologija", bound to a MainActivity.
 */
package unnamed;

import net.welberen.app.MainActivity;

public final class TechnologyCategory extends NewsEntry {
  public TechnologyCategory(MainActivity activity) {
    super();
    this.activity = activity;
    this.id = 7;
    this.title = "Tehnologija";
  }

  final MainActivity activity;

}
