/*
 * Reply counterpart of PostCommentTask: the adapter's POST sends the JSON string in the
 * background, and the toast uses the adapter's parentView context.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import net.welberen.app.CommentsListViewAdapter;

public final class PostReplyTask extends AsyncTask {
    
    final CommentsListViewAdapter adapter;

    PostReplyTask(CommentsListViewAdapter listViewAdapter) {
        adapter = listViewAdapter;
    }

    protected final Object doInBackground(Object[] objects) {
        // objects must be a String[]; SaveReplyListener passes one holding the reply JSON.
        return adapter.POST(((String[]) (objects))[0]);
    }

    protected final void onPostExecute(Object obj) {
        // Only success shows a toast; failure shows nothing.
        if((Boolean)obj) {
            Toast.makeText(adapter.parentView.getContext(), "Komentar je sa\u010Duvan!", Toast.LENGTH_SHORT).show();
        }
    }
}
