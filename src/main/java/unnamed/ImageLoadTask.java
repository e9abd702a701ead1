/*
 * Background task that downloads an image from the URL passed to execute and decodes it to a
 * Bitmap. Back on the UI thread it shows that image in the given ImageView, scaled to the screen
 * width. doInBackground delegates to loadBitmap. A null result leaves the view unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import net.welberen.app.NewsItem;

public final class ImageLoadTask extends AsyncTask {
    public ImageLoadTask(NewsItem item, ImageView imageView) {
    super();
    this.item = item;
    this.imageView = imageView;
  }

  /**
   * Reads the URL from params[0], so execute needs at least one String argument. Any URL or I/O
   * error is printed and yields null.
   */
  private Bitmap loadBitmap(Object... params) {
      this.imageUrl = (String)params[0];
      Bitmap bitmap = null;

      try {
          // Uri.encode percent-escapes every character outside the allowed set, so spaces and
          // non-ASCII letters are escaped while URL delimiters and existing % escapes stay as they
          // are.
          URL url = new URL(Uri.encode(this.imageUrl, "@#&=*+-_.,:!?()/~\'%"));
          InputStream in = url.openStream();
          // decodeStream returns null for data it cannot decode, which onPostExecute treats like a
          // failed download.
          bitmap = BitmapFactory.decodeStream(in);
          in.close();
      } catch (FileNotFoundException e) {
          e.printStackTrace();
      } catch (MalformedURLException e) {
          e.printStackTrace();
      } catch (IOException e) {
          e.printStackTrace();
      }

      return bitmap;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return this.loadBitmap(params);
  }

  @Override
  protected final void onPostExecute(Object result) {
    Bitmap bitmap = (Bitmap)result;
    if(bitmap != null) {
        // Scale the image to the screen width, keeping its aspect ratio
        float scale = (float)bitmap.getWidth() / (float)this.item.getResources().getDisplayMetrics().widthPixels;
        // Example: a 2160x1200 bitmap on a 1080-pixel-wide screen gives scale 2.0 and height
        // round(1200 / 2.0) = 600, so it is drawn at 1080x600.
        int height = Math.round((float)bitmap.getHeight() / scale);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, this.item.getResources().getDisplayMetrics().widthPixels, height, false);
        this.imageView.setImageBitmap(scaled);
    }
  }

  final NewsItem item;
  private String imageUrl;
  private ImageView imageView;

}
