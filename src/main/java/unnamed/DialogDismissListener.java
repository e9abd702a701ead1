/*
 * Click handler that dismisses the dialog passed to its constructor, whichever view was clicked;
 * it also holds the MainActivity it was built with.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import net.welberen.app.MainActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public DialogDismissListener(MainActivity activity, Dialog dialog) {
    super();
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    this.dialog.dismiss();
  }

  final MainActivity activity;
  final Dialog dialog;

}
