package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import net.welberen.app.CommentsListViewAdapter;

public final class PostReplyTask extends AsyncTask {
    
    final CommentsListViewAdapter adapter;

    PostReplyTask(CommentsListViewAdapter listViewAdapter) {
        adapter = listViewAdapter;
    }

    /**
     * Sends the serialized reply through the adapter's POST off the UI thread.
     */
    protected final Object doInBackground(Object[] objects) {
        return adapter.POST(((String[]) (objects))[0]);
    }

    protected final void onPostExecute(Object obj) {
        Boolean boolean1 = (Boolean)obj;
        // Only success shows a toast (0 is LENGTH_SHORT); failure shows nothing.
        if(boolean1.booleanValue()) {
            Toast.makeText(adapter.parentView.getContext(), "Komentar je sa\u010Duvan!", 0).show();
        }
    }
}
