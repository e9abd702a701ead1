/*
 * Click handler for the comments activity that dismisses its commentDialog, sending nothing; the
 * clicked view is ignored.
 */
package unnamed;

import android.view.View;

import net.welberen.app.CommentsActivity;

public final class CancelCommentClickListener implements View.OnClickListener {
    
    final CommentsActivity activity;

    public CancelCommentClickListener(CommentsActivity commentsActivity) {
        activity = commentsActivity;
    }

    public final void onClick(View view) {
        activity.commentDialog.dismiss();
    }
    
}
