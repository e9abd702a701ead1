/*
 * Submits a new comment from the activity's comment dialog. The author and content fields must be
 * non-empty and the activity connected. A JSON body is then built with the post id and a parent of
 * 0, and PostCommentTask sends it in the background.
 */
package unnamed;

import android.view.View;

import net.welberen.app.CommentsActivity;

import org.json.JSONObject;

public final class SubmitCommentListener implements View.OnClickListener {

    final CommentsActivity activity;

    public SubmitCommentListener(CommentsActivity commentsActivity) {
        activity = commentsActivity;
    }

    public final void onClick(View view) {
        String author = activity.authorField.getText().toString();
        if (author.length() > 0) {
            // If either check fails, nothing is sent and the dialog stays open with its input.
            if (activity.contentField.getText().toString().length() > 0 && activity.isConnected()) {
                String content = activity.contentField.getText().toString();
                JSONObject m = new JSONObject();
                try {
                    m.put("id", activity.postId);
                    m.put("comment_post_ID", activity.postId);
                    m.put("author", author);
                    m.put("comment_author_email", "android@portal.example");
                    m.put("content", content);
                    // A fixed parent of 0 is sent here, while SaveReplyListener sends the replied
                    // comment's id.
                    m.put("comment_parent", 0);
                    String jsonstring = m.toString();
                    // Sending runs in the background.
                    new PostCommentTask(activity).execute(new String[]{jsonstring});
                    // The dialog is dismissed at once; the outcome appears later only as the
                    // task's success toast.
                    activity.commentDialog.dismiss();
                } catch (Exception e) {
                    // Any exception while building or starting the request is logged, and the
                    // dialog still closes.
                    e.printStackTrace();
                    activity.commentDialog.dismiss();
                }
            }
        }
    }
    
    
}
