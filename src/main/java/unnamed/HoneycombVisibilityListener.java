/*
 * Mirrors system UI visibility changes into the hider it wraps. When any of the hider's layout
 * flags is set in the new visibility, the UI is treated as hidden; otherwise the show flags are
 * reapplied to the anchor view. Either way, the hider's listener is notified first and the new
 * state is recorded in the hider afterwards. Below Jelly Bean the action bar is also hidden or
 * shown, and the window's full-screen flag is set or cleared.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import net.welberen.app.util.SystemUiHiderHoneycomb;

public final class HoneycombVisibilityListener implements
         View.OnSystemUiVisibilityChangeListener {
   public HoneycombVisibilityListener(SystemUiHiderHoneycomb systemUiHiderHoneycomb) {
      this.honeycomb = systemUiHiderHoneycomb;
   }

   @Override
public final void onSystemUiVisibilityChange(int vis) {
      // The test passes when at least one layout flag bit is present, not only when all of them
      // are.
      if ((vis & SystemUiHiderHoneycomb.getLayoutFlags(this.honeycomb)) != 0) {
         // The system UI has been hidden.
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Before Jelly Bean, also hide the action bar
            // and switch the window to full screen.
            this.honeycomb.mActivity.getActionBar().hide();
            this.honeycomb.mActivity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
         }

         this.honeycomb.mOnVisibilityChangeListener
                  .onVisibilityChange(false);

         SystemUiHiderHoneycomb.setVisible(this.honeycomb,false);
      }

      else {
         this.honeycomb.mAnchorView.setSystemUiVisibility(SystemUiHiderHoneycomb
                  .getShowFlags(this.honeycomb));
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.honeycomb.mActivity.getActionBar().show();
            this.honeycomb.mActivity.getWindow().setFlags(0,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
         }

         this.honeycomb.mOnVisibilityChangeListener
                  .onVisibilityChange(true);

         SystemUiHiderHoneycomb.setVisible(this.honeycomb, true);
      }

   }

   final SystemUiHiderHoneycomb honeycomb;

}
