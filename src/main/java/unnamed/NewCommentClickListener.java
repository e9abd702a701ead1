/*
 * Click handler that calls the activity's noviKomentar method on every click, ignoring the clicked
 * view.
 */
package unnamed;

import android.view.View;

import net.welberen.app.CommentsActivity;

public final class NewCommentClickListener implements View.OnClickListener {

    final CommentsActivity activity;

    public NewCommentClickListener(CommentsActivity commentsActivity) {
        activity = commentsActivity;
    }

    public final void onClick(View view) {
        activity.noviKomentar();
    }
}
