/*
 * Runs on the UI thread to put a loaded bitmap into the request's image view, unless the loader
 * reports that the view now belongs to another request. A null bitmap shows the launcher icon,
 * centred, instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

import net.welberen.app.R;
import net.welberen.app.util.ImageLoader;

// used to display bitmap in the UI thread
public final class ImageDisplayTask implements Runnable {
   public ImageDisplayTask(ImageLoader imageLoader, Bitmap bitmap, ImageRequest holder) {
      this.loader = imageLoader;
      this.bitmap = bitmap;
      this.holder = holder;
   }

   @Override
public final void run() {
      if (loader.isReused(holder)) {
         return;
      }

      if (bitmap != null) {
         // FIT_XY stretches the bitmap to fill the view, ignoring its aspect ratio.
         holder.imageView.setScaleType(ScaleType.FIT_XY);
         holder.imageView.setImageBitmap(bitmap);
      }

      else {
         // setting placeHolder if problem with downloading img
         holder.imageView.setImageResource(R.drawable.ic_launcher);
         holder.imageView.setScaleType(ScaleType.CENTER_INSIDE);
      }
   }

   final ImageLoader loader;
   Bitmap bitmap;
   ImageRequest holder;
}
