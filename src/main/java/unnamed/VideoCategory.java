/*
 * NewsEntry preset as the category with id 8 and title "Video", bound to a MainActivity.
 */
package unnamed;

import net.welberen.app.MainActivity;

public final class VideoCategory extends NewsEntry {
  public VideoCategory(MainActivity activity) {
    super();
    this.activity = activity;
    this.id = 8;
    this.title = "Video";
  }

  final MainActivity activity;

}
