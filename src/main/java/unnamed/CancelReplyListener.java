/*
 * Cancel handler for the reply dialog: it dismisses the replyDialog stored on the adapter reached
 * through the owning ReplyDialogListener.
 */
package unnamed;

import android.view.View;

final class CancelReplyListener implements View.OnClickListener {
    
    final ReplyDialogListener owner;
    
    CancelReplyListener(ReplyDialogListener replyDialogListener) {
        owner = replyDialogListener;
    }

    public final void onClick(View view) {
        owner.adapter.replyDialog.dismiss();
    }
}
