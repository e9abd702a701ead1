package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Downloads and decodes one image for the notification's large icon.
 */
final class BitmapDownloader implements Callable {

    BitmapDownloader(NewsNotificationTask task, URL url) {
    	this.task = task;
    	this.url = url;
	}

    /**
     * Computes a result, or throws an exception if unable to do so.
     * 
     * @return result compute result
     * @throws IOException
     *             if unable to compute a result
     */
	@Override
	public final Object call() throws IOException {
        return downloadBitmap();
    }

    /**
     * A null URL raises NullPointerException, which is caught so null is returned. An undecodable
     * stream also gives null, while an IOException reaches the caller of call().
     */
    private Bitmap downloadBitmap() throws IOException {

    	Bitmap toReturn = null;

			try {
			    InputStream in = url.openConnection().getInputStream();
			    toReturn = BitmapFactory.decodeStream(in);
			    in.close();
        }
         catch (NullPointerException e) {
                //do nothing
        }

        return toReturn;
    }

    final NewsNotificationTask task;
    final URL url;
	}
