/*
 * Sends a comment's JSON string off the UI thread through the activity's POST method, and shows a
 * toast only when POST returns true.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import net.welberen.app.CommentsActivity;

public final class PostCommentTask extends AsyncTask {
    
    final CommentsActivity activity;

    PostCommentTask(CommentsActivity commentsActivity) {
        activity = commentsActivity;
    }

    protected final Object doInBackground(Object[] objects) {
        // Expects a String[] whose first element is the JSON body, as SubmitCommentListener passes
        // it.
        return activity.POST(((String[]) (objects))[0]);
    }

    protected final void onPostExecute(Object obj) {
        // The result is unboxed as a Boolean, so POST must return a non-null Boolean.
        if((Boolean)obj) {
            Toast.makeText(activity.getBaseContext(), "Komentar je sa\u010Duvan!", Toast.LENGTH_SHORT).show();
        }
    }

}
