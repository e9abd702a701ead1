/*
 * Click handler that opens the Gallery screen at the item's featured image, with the item's whole
 * image list sent as a JSON string under "images".
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import net.welberen.app.Gallery;
import net.welberen.app.NewsItem;

public final class GalleryClickListener implements View.OnClickListener {
    public GalleryClickListener(NewsItem item) {
    super();
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
      // The clicked view's context must be an Activity, otherwise this cast throws
      // ClassCastException.
      Intent intent = new Intent((Activity)view.getContext(), Gallery.class);
      String value = this.item.featuredImage;
      intent.putExtra("source", value);
      ObjectMapper mapper = new ObjectMapper();

      // If Jackson cannot serialize the images, the trace is printed and the gallery still starts,
      // only without the "images" extra.
      try {
          value = mapper.writeValueAsString(this.item.images);
          intent.putExtra("images", value);
      }
      catch (JsonProcessingException e) {
          e.printStackTrace();
      }

      this.item.startActivity(intent);
  }

  final NewsItem item;
}
