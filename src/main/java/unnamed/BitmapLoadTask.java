/*
 * Downloads an image from a URL string on a background thread and shows it in a zoomable image
 * view when done. doInBackground hands its arguments to loadBitmap, which percent-encodes the URL,
 * decodes the stream and returns null on any I/O failure. onPostExecute then hides the progress
 * bar. It shows the bitmap as is when both sides are at most 1400 pixels; otherwise it scales the
 * bitmap to three times the display width, keeping the aspect ratio.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import net.welberen.app.util.FullScreenImageAdapter;
import net.welberen.app.util.TouchImageView;

/**
* Async Task to load bitmap for selected image
* */
public final class BitmapLoadTask extends AsyncTask<Object, Void, Bitmap> {
   public BitmapLoadTask(FullScreenImageAdapter imageAdapter, TouchImageView tiv, ProgressBar progress) {
      this.adapter = imageAdapter;
      this.imageView = tiv;
      this.progressBar = progress;      
   }
    /**
     * getting bitmap from url in background thread
     * */
      @Override
   protected final Bitmap doInBackground(Object... args) {
          return loadBitmap(args );
      }
 

    /**
     * method for loading bitmap from an url
     * */
      private static Bitmap loadBitmap(Object... args) {
          Bitmap bitmap = null;
          // Only the first argument is read, and it is cast without a check, so an argument of any
          // other type throws instead of yielding null.
          String url = (String) args[0];
          try {
        	  // encode bcs spaces
              url = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
              InputStream is = new URL(url).openStream();
              bitmap = BitmapFactory.decodeStream(is);
              is.close();
 
          } catch (FileNotFoundException e) {
              e.printStackTrace();
          } catch (MalformedURLException e) {
              e.printStackTrace();
          } catch (IOException e) {
              e.printStackTrace();
          }
          return bitmap;
      }
 
    /**
     * setting the bitmap to ImageView
     * */
      @Override
   protected final void onPostExecute(Bitmap bitmap) {
    	// A failed download leaves the progress bar showing and the image view unchanged.
    	if (bitmap != null) {
           // hide the progress bar
            progressBar.setVisibility(View.GONE);
    	  int maximumWidthContentView = FullScreenImageAdapter.getActivity(this.adapter).getResources().getDisplayMetrics().widthPixels;

    	  
    	  
          int inWidth = bitmap.getWidth();
          int inHeight = bitmap.getHeight();

          int scaledHeight=0;
          int scaledWidth;
          
		// For example, a 1080-pixel display gives a target width of 3240, so a 4000x3000 bitmap
		// has widthFactor 4000/3240 ≈ 1.235 and scaledHeight round(3000/1.235) = 2430.
		float targetWidth = maximumWidthContentView * 3;
		float widthFactor = inWidth / targetWidth;
		scaledHeight = Math.round(inHeight / widthFactor);
		// the scaled width is three times the display width
		scaledWidth = maximumWidthContentView * 3;

          
          
          // Only a bitmap wider or taller than 1400 pixels is swapped for the scaled copy, and
          // because the target is three display widths, a narrow but tall image can be enlarged.
          if (bitmap.getWidth() <= 1400 && bitmap.getHeight() <= 1400) {
	          imageView.setImageBitmap(bitmap);
          }
          else {
        	// creating a scaled down img
        	  Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
        	  imageView.setImageBitmap(scaledBitmap);
          }
          // call this to invalidate the container
          imageView.invalidate();

      	}
      }

      final FullScreenImageAdapter adapter;
      private TouchImageView imageView;
      private ProgressBar progressBar;
}
