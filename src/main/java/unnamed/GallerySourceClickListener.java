/*
 * Click handler that opens the Gallery screen at the URL given to the constructor, with the item's
 * image list serialized by Jackson as JSON under "images".
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import net.welberen.app.Gallery;
import net.welberen.app.NewsItem;

public final class GallerySourceClickListener implements View.OnClickListener {
  public GallerySourceClickListener(NewsItem item, String url) {
    super();
    this.item = item;
    this.url = url;
  }

  @Override
  public final void onClick(View view) {
      // Requires the clicked view's context to be an Activity, or the cast throws.
      Intent intent = new Intent((Activity)view.getContext(), Gallery.class);
      intent.putExtra("source", this.url);

      ObjectMapper mapper = new ObjectMapper();

      // On a serialization error the trace is printed and the gallery opens with only the "source"
      // extra.
      try {
          String images = mapper.writeValueAsString(this.item.images);
          intent.putExtra("images", images);
      } catch (JsonProcessingException e) {
          e.printStackTrace();
      }

      this.item.startActivity(intent);
  }

  final NewsItem item;
  final String url;

}
