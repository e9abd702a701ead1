/*
 * Copies one element of the activity's comments array, chosen by index, into the plain CommentItem
 * fields.
 */
package unnamed;

import android.text.Html;

final class CommentEntry extends CommentItem {
    
    final LoadCommentsTask task;
    
    final int index;

    CommentEntry(LoadCommentsTask loadCommentsTask, int index) {
        task = loadCommentsTask;
        this.index = index;
        id = task.activity.comments[index].getID();
        // The content is parsed as HTML and flattened to plain text, so markup does not reach the
        // list.
        content = Html.fromHtml(task.activity.comments[index].getContent()).toString();
        // getParent() must not return null here, because toString is called on its result.
        parent = task.activity.comments[index].getParent().toString();
        author = task.activity.comments[index].getAuthor().getName();
        date = task.activity.comments[index].getDate();
    }
}
