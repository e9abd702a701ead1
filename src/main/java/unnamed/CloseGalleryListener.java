/*
 * Holds the Gallery it was built with and calls finish on it for each click, ignoring the clicked
 * view.
 */
package unnamed;

import android.view.View;

import net.welberen.app.Gallery;

/**
 * Closes the Gallery when clicked.
 */
public final class CloseGalleryListener implements View.OnClickListener {
    final Gallery gallery;
    
    public CloseGalleryListener(Gallery gall) {
        gallery = gall;  
    }

    public final void onClick(View v) {
        gallery.finish();
    }
}
