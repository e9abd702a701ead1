/*
 * Checks the reply form and sends it. The author and content must be non-empty and the adapter
 * connected. Then a JSON body is built with the post id and the replied comment's id as parent,
 * and PostReplyTask sends it.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

final class SaveReplyListener implements View.OnClickListener {
    
    final ReplyDialogListener owner;

    SaveReplyListener(ReplyDialogListener replyDialogListener) {
        owner = replyDialogListener;
    }

    public final void onClick(View view) {
        String author = owner.adapter.replyAuthorField.getText().toString();
        if (author.length() > 0) {
            // If either field is empty or there is no connection, nothing is sent and the dialog
            // stays open.
            if (owner.adapter.replyContentField.getText().toString().length() > 0 && owner.adapter.isConnected()) {
                String content = owner.adapter.replyContentField.getText().toString();
                JSONObject m = new JSONObject();
                try {
                      m.put("id", owner.adapter.postId);
                      m.put("comment_post_ID", owner.adapter.postId);
                      m.put("author", author);
                      m.put("comment_author_email", "android@portal.example"); 
                      m.put("content", content);
                      // The parent is the comment this dialog was opened for, whereas
                      // SubmitCommentListener sends 0.
                      m.put("comment_parent", owner.comment.id);
                     String jsonstring = m.toString();
                      // The dialog closes right after the task starts, before the post's result is
                      // known.
                      new PostReplyTask(owner.adapter).execute(new String[]{jsonstring});
                      owner.adapter.replyDialog.dismiss();
                } catch (Exception e) {
                    // Any exception while building the JSON or starting the task is logged, and
                    // the dialog is still closed.
                    e.printStackTrace();
                    owner.adapter.replyDialog.dismiss();
                }
            }
        }
    }
}
