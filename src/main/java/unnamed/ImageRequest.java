package unnamed;

import android.widget.ImageView;

import net.welberen.app.util.ImageLoader;

/**
 * Pairs the URL to load with the view that should show it. Both fields are public and can be
 * reassigned.
 */
public final class ImageRequest {

   public ImageRequest(ImageLoader imageLoader, String url, ImageView imgView) {
      this.loader = imageLoader;
      this.url = url;
      this.imageView = imgView;
   }

   // what url to load
   public String url;

   // where to set the img
   public ImageView imageView;

   final ImageLoader loader;
}
