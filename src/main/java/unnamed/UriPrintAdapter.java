/*
 * Passes a null bitmap to BitmapPrintAdapter and overrides loadBitmap to decode the image from the
 * Uri on first use. The result is cached in the inherited field, so later writes reuse it. Content
 * BitmapFactory cannot decode becomes an IOException, which onWrite reports as a failed write.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Prints the image behind a content Uri, read through the ContentResolver when the page is written.
 */
final class UriPrintAdapter extends BitmapPrintAdapter {
    private final Uri uri;

    UriPrintAdapter(PrintConfig config, String jobName, Uri uri, int copies) {
        super(config, jobName, null, copies);
        this.uri = uri;
    }

    @Override
    Bitmap loadBitmap() throws IOException {
        if (bitmap == null) {
            InputStream in = config.context.getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
        }
        return bitmap;
    }
}
