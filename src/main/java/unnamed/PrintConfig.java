package unnamed;

import android.content.Context;
import android.print.PrintAttributes;

/**
 * Print settings shared by PrintHelperImpl and its adapters. Orientation 1 is landscape, 2 portrait.
 */
final class PrintConfig {
    final Context context;
    int copies = 1;
    int colorMode = PrintAttributes.COLOR_MODE_COLOR;
    int orientation = 1;

    PrintConfig(Context context) {
        this.context = context;
    }
}
