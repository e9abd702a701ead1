package unnamed;

import android.graphics.Bitmap;

import net.welberen.app.util.ImageLoader;

// loads a bitmap, caches it and posts it for display
public final class ImageRequestLoader implements Runnable {
   public ImageRequestLoader(ImageLoader imgLoader, ImageRequest request) {
      this.loader = imgLoader;
      this.request = request;
   }

   @Override
public final void run() {
      try {
         // initial check to see if current
         // imageView is reused
         if (loader.isReused(request)) {
            return;
         }

         // The result is cached before the second reuse check, so a finished download is kept even
         // if the view has moved on.
         Bitmap bitmap = ImageLoader.getBitmap(loader, request.url);
         loader.memoryCache.put(request.url, bitmap);

         // final check to see if current
         // imageView is reused
         if (loader.isReused(request)) {
            return;
         }

         ImageDisplayTask displayImg = new ImageDisplayTask(loader, bitmap,
                  request);

         // needed to post to UI thread
         loader.handler.post(displayImg);

      }

      catch (Throwable exc) {
         // Any failure, including errors, is only printed, and nothing is posted for display.
         exc.printStackTrace();
      }
   }

   final ImageLoader loader;
   ImageRequest request;

}
