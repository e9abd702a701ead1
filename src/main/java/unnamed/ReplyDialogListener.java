/*
 * Opens a reply dialog for one comment. On click it builds a new Dialog from the reply_dialog
 * layout. It stores the dialog, its two text fields and its two buttons on the shared adapter.
 * SaveReplyListener and CancelReplyListener reach that state through this object's adapter field,
 * and comment supplies the parent id sent with a reply.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net.welberen.app.CommentsListViewAdapter;
import net.welberen.app.R;

public final class ReplyDialogListener implements View.OnClickListener {
    
    final CommentsListViewAdapter adapter;

    final View view;

    final CommentItem comment;

    public ReplyDialogListener(CommentsListViewAdapter commentsListViewAdapter, View v, CommentItem c) {
        adapter = commentsListViewAdapter;
        view = v;
        comment = c;
    }

    public final void onClick(View clicked) {
        // Each click replaces the adapter's previous dialog, so afterwards the adapter's fields
        // point at the newest dialog's views.
        adapter.replyDialog = new Dialog(view.getContext());
        adapter.replyDialog.setContentView(R.layout.reply_dialog);
        adapter.replyAuthorField = (EditText) adapter.replyDialog.findViewById(R.id.reply_comment_author);
        adapter.replyContentField = (EditText) adapter.replyDialog.findViewById(R.id.reply_comment_content);
        adapter.sendButton = (Button) adapter.replyDialog.findViewById(R.id.send_reply_button);
        adapter.cancelButton = (Button) adapter.replyDialog.findViewById(R.id.cancel_reply_button);
        adapter.replyDialog.setTitle("Novi komentar");
        // Both listeners take this object rather than the dialog, so the adapter fields above must
        // be assigned before they run.
        adapter.sendButton.setOnClickListener(new SaveReplyListener(this));
        adapter.cancelButton.setOnClickListener(new CancelReplyListener(this));
        adapter.replyDialog.show();
    }
}
