package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Prints images through the system print service; PrintHelperImpl implements it.
 */
public interface PrintHelper {
    void setCopies(int value);

    int getCopies();

    void setColorMode2(int value);

    int getColorMode();

    void setOrientation(int value);

    int getOrientation();

    void printBitmap(String jobName, Bitmap bitmap);

    void printUri(String jobName, Uri uri);
}
