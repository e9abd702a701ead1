/*
 * Loads a post's comments. doInBackground fetches a JSON array from the first URL with Spring's
 * RestTemplate and a Jackson converter. onPostExecute runs on the UI thread: it hands the fetched
 * array to the optional listener, then builds the list from activity.comments rather than from
 * that array. Finally the progress bar is hidden and the list shown. When no entries were built,
 * the activity's switcher advances to its next view.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import net.welberen.app.CommentsActivity;
import net.welberen.app.CommentsListViewAdapter;
import net.welberen.app.R;
import net.welberen.app.pro.Comments;

import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public final class LoadCommentsTask extends AsyncTask<String, Integer, Comments[]> {
    
    final CommentsActivity activity;

    /**
     * Optional public callback, null after construction; it is only called when set and the result
     * is non-null.
     */
    public CommentsActivity listener;

    public LoadCommentsTask(CommentsActivity commentsActivity) {
        listener = null;
        activity = commentsActivity;
    }

    protected final Comments[] doInBackground(String... urls) {
        return fetchComments(urls);
    }

    protected final void onProgressUpdate(Integer... values) {
    }

    protected final void onPostExecute(Comments[] postResult) {
        // A null listener or a failed fetch (null result) skips only this callback; the list below
        // is still rebuilt.
        if(listener != null && postResult != null) {
            listener.postResult(postResult);
        }
        List<CommentItem> comments = new ArrayList<CommentItem>();
        ListView listView = (ListView) activity.findViewById(R.id.listView);
        ProgressBar p = (ProgressBar) activity.findViewById(R.id.progressBar1);
        try {
            // A null comments array builds no entries, which leads to the empty-state switch
            // below.
            if(activity.comments != null)
              for (int i = 0; i < activity.comments.length; i++) {
                  CommentEntry commentEntry = new CommentEntry(this, i);
                  comments.add(commentEntry);
                  // The adapter is recreated and set after each added entry, so the last one set
                  // holds every entry built so far.
                  CommentsListViewAdapter comAdapter = new CommentsListViewAdapter(activity.context, comments, activity.postId);
                  listView.setAdapter(comAdapter);
            }
        } catch (NullPointerException e) {
            // A NullPointerException while building an entry stops the loop; the adapter already
            // set keeps the earlier entries.
            e.printStackTrace();
        }
        p.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        // Example: a null or zero-length comments array leaves the list empty and showNext is
        // called; one built entry skips it.
        if (comments.size() <= 0) {
              activity.switcher.showNext();
          }
    }

    /**
     * Only s[0] is used. Network failures and unreadable bodies are logged and return null, and
     * other runtime exceptions propagate.
     */
    private static Comments[] fetchComments(String s[]) {
        RestTemplate restTemplate = new RestTemplate();
        MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
        // The added Jackson converter lets the JSON response be mapped straight to a Comments
        // array.
        restTemplate.getMessageConverters().add(converter);
        Comments comments[] = null;
        try {
            comments = restTemplate.getForObject(s[0], Comments[].class, new Object());
        } catch (HttpMessageNotReadableException e) {
            e.printStackTrace();
        } catch (ResourceAccessException e) {
            e.printStackTrace();
        }
        return comments;
    }
}
