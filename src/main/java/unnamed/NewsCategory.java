/*
 * NewsEntry preset as the category with id 2 and title "Vijesti", bound to a MainActivity.
 */
package unnamed;

import net.welberen.app.MainActivity;

public final class NewsCategory extends NewsEntry {
  public NewsCategory(MainActivity activity) {
    super();
    this.activity = activity;
    this.id = 2;
    this.title = "Vijesti";
  }

  final MainActivity activity;

}
