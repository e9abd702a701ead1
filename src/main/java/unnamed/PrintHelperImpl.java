/*
 * Print helper that keeps copies, color mode and orientation in one PrintConfig and sends a bitmap
 * or a URI to the Android print service. The setters and getters only write or read that config,
 * so values must be set before printBitmap or printUri to affect a job. The print adapters get the
 * same config.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;

public final class PrintHelperImpl implements PrintHelper {
  public PrintHelperImpl(Context context) {
    super();
    // The config keeps this context to look up the PrintManager system service at print time.
    this.state = new PrintConfig(context);
  }

  @Override
  public final void setCopies(int value) {
    PrintConfig config = this.state;
    config.copies = value;
  }

  @Override
  public final int getCopies() {
    return this.state.copies;
  }

  @Override
  public final void setColorMode2(int value) {
    PrintConfig config = this.state;
    config.colorMode = value;
  }

  @Override
  public final int getColorMode() {
    return this.state.colorMode;
  }

  @Override
  public final void setOrientation(int value) {
    PrintConfig config = this.state;
    config.orientation = value;
  }

  @Override
  public final int getOrientation() {
    return this.state.orientation;
  }

  @Override
  public final void printBitmap(String jobName, Bitmap bitmap) {
    PrintConfig config = this.state;
    // A null bitmap prints nothing and raises no error.
    if(bitmap != null) {
      int copies = config.copies;
      PrintManager printManager = (PrintManager)config.context.getSystemService(Context.PRINT_SERVICE);
      PrintAttributes.MediaSize mediaSize;
      // Bitmap media size follows the bitmap's shape, not the orientation setting: 800x600 prints
      // landscape; 600x800 or a square prints portrait.
      if(bitmap.getWidth() > bitmap.getHeight()) {
        mediaSize = PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE;
      } else {
        mediaSize = PrintAttributes.MediaSize.UNKNOWN_PORTRAIT;
      }

      PrintAttributes attributes = (new PrintAttributes.Builder()).setMediaSize(mediaSize).setColorMode(config.colorMode).build();
      PrintDocumentAdapter adapter = new BitmapPrintAdapter(config, jobName, bitmap, copies);
      printManager.print(jobName, adapter, attributes);
    }
  }

  @Override
  public final void printUri(String jobName, Uri uri) {
    PrintConfig config = this.state;

    int copies = config.copies;
    PrintDocumentAdapter adapter = new UriPrintAdapter(config, jobName, uri, copies);
    PrintManager printManager = (PrintManager)config.context.getSystemService(Context.PRINT_SERVICE);
    PrintAttributes.Builder builder = new PrintAttributes.Builder();
    builder.setColorMode(config.colorMode);
    // For a URI the orientation setting decides: 1 gives landscape, 2 portrait, and any other
    // value leaves the media size unset.
    if(config.orientation == 1) {
      builder.setMediaSize(PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE);
    } else if(config.orientation == 2) {
      builder.setMediaSize(PrintAttributes.MediaSize.UNKNOWN_PORTRAIT);
    }

    PrintAttributes attributes = builder.build();
    printManager.print(jobName, adapter, attributes);
  }

  private final PrintConfig state;
}
