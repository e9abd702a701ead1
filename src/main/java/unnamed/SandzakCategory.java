/*
 * NewsEntry preset as the category with id 3 and title "Sandžak", bound to a MainActivity.
 */
package unnamed;

import net.welberen.app.MainActivity;

public final class SandzakCategory extends NewsEntry {
  public SandzakCategory(MainActivity activity) {
    super();
    this.activity = activity;
    this.id = 3;
    this.title = "Sandžak";
  }

  final MainActivity activity;

}
